/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.dorrevik.cn.bean;

public class FindBean {
}
