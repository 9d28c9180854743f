/*
 * Wires the three views of a ClockAlarmAdapter row into its holder through ButterKnife. bind looks
 * up each required view by id and casts it into the matching field, and unbind clears those same
 * fields so the holder keeps no view references.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.XCRoundRectImageView;

public class ClockAlarmAdapter$ViewHolder$$ViewBinder<T extends ClockAlarmAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the row has no view with this id, and the quoted field name is
    // used in that error.
    view = finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'");
    target.drugImg = finder.castView(view, R.id.drug_img, "field 'drugImg'");
    view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
    target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
  }

  @Override public void unbind(T target) {
    target.drugImg = null;
    target.drugName = null;
    target.quantity = null;
  }
}
