/*
 * Connects CustomScanActivity's dbvCustom, toolbar and zxingLight fields to their views, and sends
 * clicks on zxing_light and zxing_input to target.OnClickView, which tells them apart by view id.
 * Unbind clears the three fields but leaves the click listeners set.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class CustomScanActivity$$ViewBinder<T extends CustomScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dbv_custom, "field 'dbvCustom'");
    target.dbvCustom = finder.castView(view, R.id.dbv_custom, "field 'dbvCustom'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.zxing_light, "field 'zxingLight' and method 'OnClickView'");
    target.zxingLight = finder.castView(view, R.id.zxing_light, "field 'zxingLight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClickView(view);
      }
    });
    // zxing_input has no field, so only its click listener is set.
    view = finder.findRequiredView(source, R.id.zxing_input, "method 'OnClickView'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClickView(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dbvCustom = null;
    target.toolbar = null;
    target.zxingLight = null;
  }
}
