/*
 * Empty BaseView extension; classes that implement it get only the shared callbacks.
 */
package com.dorrevik.cn.view.activity;

public interface ReadOnlyView extends BaseView{
}
