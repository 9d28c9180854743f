/*
 * Binds the toolbar and the optionspicker container of a TimeSelectActivity by required lookup and
 * cast, and unbind sets both fields back to null. A missing id in the layout makes bind fail
 * instead of leaving a field null.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class TimeSelectActivity$$ViewBinder<T extends TimeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.optionspicker, "field 'optionspicker'");
    target.optionspicker = finder.castView(view, R.id.optionspicker, "field 'optionspicker'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.optionspicker = null;
  }
}
