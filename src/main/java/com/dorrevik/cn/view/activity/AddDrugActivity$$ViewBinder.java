/*
 * Looks up the add-drug activity's toolbar, scan image and manual-add text by id in source and
 * casts each into the target's field. No clicks are wired here, because the activity registers
 * itself as the listener. unbind clears all three fields.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class AddDrugActivity$$ViewBinder<T extends AddDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
    view = finder.findRequiredView(source, R.id.manually_add, "field 'manuallyAdd'");
    target.manuallyAdd = finder.castView(view, R.id.manually_add, "field 'manuallyAdd'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.scan = null;
    target.manuallyAdd = null;
  }
}
