/*
 * Connects CustomScanDrugActivity's dbvCustom and toolbar fields to their views in the given
 * source and sets both back to null on unbind. A missing id makes findRequiredView fail.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class CustomScanDrugActivity$$ViewBinder<T extends CustomScanDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dbv_custom, "field 'dbvCustom'");
    target.dbvCustom = finder.castView(view, R.id.dbv_custom, "field 'dbvCustom'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.dbvCustom = null;
    target.toolbar = null;
  }
}
