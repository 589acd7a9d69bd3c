/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.hb.aldalin.bean;

public abstract class DataBeanC {
}
