/*
 * Wires a ClockDetailAdapter row's picture, name and amount views into its holder through
 * ButterKnife. bind finds each required view by id and casts it to the field's type, and unbind
 * nulls those fields again.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.XCRoundRectImageView;

public class ClockDetailAdapter$ViewHolder$$ViewBinder<T extends ClockDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drug_picture, "field 'drugPicture'");
    target.drugPicture = finder.castView(view, R.id.drug_picture, "field 'drugPicture'");
    view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
    target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
    view = finder.findRequiredView(source, R.id.drug_amount, "field 'drugAmount'");
    target.drugAmount = finder.castView(view, R.id.drug_amount, "field 'drugAmount'");
  }

  /**
   * Clears exactly the fields bind set, so the target no longer holds any of the row's views.
   */
  @Override public void unbind(T target) {
    target.drugPicture = null;
    target.drugName = null;
    target.drugAmount = null;
  }
}
