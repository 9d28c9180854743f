/*
 * Fills the three view fields of AlarmDetailAdapter.ViewHolder by looking up each id in the row
 * view. A lookup fails, naming the field, when the view is missing or has the wrong type.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.XCRoundRectImageView;

public class AlarmDetailAdapter$ViewHolder$$ViewBinder<T extends AlarmDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
   * Clears the same three fields so the holder no longer references the views.
   */
  @Override public void unbind(T target) {
    target.drugPicture = null;
    target.drugName = null;
    target.drugAmount = null;
  }
}
