/*
 * An empty abstract class with no fields or methods of its own.
 */
package com.hb.aldalin.bean;

public abstract class DataBeanA {
}
