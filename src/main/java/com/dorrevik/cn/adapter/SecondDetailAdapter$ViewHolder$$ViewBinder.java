/*
 * Butter Knife's binder for SecondDetailAdapter.ViewHolder. bind looks up each of the three views
 * by id in the row, casts it to the field's type and stores it on the holder, and unbind clears
 * those fields.
 */
package com.dorrevik.cn.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class SecondDetailAdapter$ViewHolder$$ViewBinder<T extends SecondDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so both row
    // layouts used by SecondDetailAdapter need all three ids.
    view = finder.findRequiredView(source, R.id.drug_picture, "field 'drugPicture'");
    target.drugPicture = finder.castView(view, R.id.drug_picture, "field 'drugPicture'");
    view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
    target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
    view = finder.findRequiredView(source, R.id.drug_amount, "field 'drugAmount'");
    target.drugAmount = finder.castView(view, R.id.drug_amount, "field 'drugAmount'");
  }

  @Override
  public void unbind(T target) {
    target.drugPicture = null;
    target.drugName = null;
    target.drugAmount = null;
  }
}
