/*
 * Butter Knife's binder for SelectHistoryDrugAdapter.ViewHolder. bind finds the picture and name
 * views by id, casts them and stores them on the holder, failing with the quoted field name if an
 * id is missing. unbind sets both fields back to null.
 */
package com.dorrevik.cn.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class SelectHistoryDrugAdapter$ViewHolder$$ViewBinder<T extends SelectHistoryDrugAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drug_picture, "field 'drugPicture'");
    target.drugPicture = finder.castView(view, R.id.drug_picture, "field 'drugPicture'");
    view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
    target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
  }

  @Override
  public void unbind(T target) {
    target.drugPicture = null;
    target.drugName = null;
  }
}
