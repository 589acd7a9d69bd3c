/*
 * An abstract class with no members; it cannot be instantiated directly.
 */
package com.hb.aldalin.bean;

public abstract class DataBeanB {
}
