/*
 * Finds the toolbar and zxingview views for ScanDrugNewActivity, casts them to the field types and
 * assigns them, and unbind clears both fields again. Each lookup is required, so a layout missing
 * either id fails at bind time with the quoted field name.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ScanDrugNewActivity$$ViewBinder<T extends ScanDrugNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses R.id, so it follows a change in the generated resource ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // mQRCodeView must be bound before initContent sets its delegate.
    view = finder.findRequiredView(source, R.id.zxingview, "field 'mQRCodeView'");
    target.mQRCodeView = finder.castView(view, R.id.zxingview, "field 'mQRCodeView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mQRCodeView = null;
  }
}
