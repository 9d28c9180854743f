/*
 * Another empty BaseView extension that declares no callbacks of its own.
 */
package com.dorrevik.cn.view.activity;

public interface SilentView extends BaseView{
}
