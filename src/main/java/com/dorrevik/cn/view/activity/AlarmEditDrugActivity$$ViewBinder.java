/*
 * Copies the views of the drug-edit screen into the activity's fields when bound, and clears them
 * on unbind. Each view is looked up by its resource id and cast to the field's declared type. The
 * quoted field description is what the binding library reports if a view is absent or has the
 * wrong type.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class AlarmEditDrugActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.AlarmEditDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'");
    target.drugImg = finder.castView(view, R.id.drug_img, "field 'drugImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
  }

  /**
   * Nulls each of the six references that bind set, so the activity no longer holds those views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.drugImg = null;
    target.name = null;
    target.quantity = null;
    target.save = null;
    target.tvPhoto = null;
  }
}
