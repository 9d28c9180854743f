/*
 * Declares no methods of its own, so an implementer only has to satisfy what BaseView requires.
 */
package com.dorrevik.cn.view.activity;

public interface PlainView2 extends BaseView {
}
