/*
 * Fills the three @Bind fields of M105RecordDialogAdapter.ViewHolder from the row view when
 * ButterKnife.bind runs in its constructor, and clears them in unbind. findRequiredView fails with
 * an error naming the field if the row layout lacks the id. castView fails the same way if the
 * view is not of the field's type.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.XCRoundRectImageView;

public class M105RecordDialogAdapter$ViewHolder$$ViewBinder<T extends M105RecordDialogAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.drugImg = (XCRoundRectImageView) finder.castView((View) finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'"), R.id.drug_img, "field 'drugImg'");
    target.drugName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.drug_name, "field 'drugName'"), R.id.drug_name, "field 'drugName'");
    target.quantity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'");
  }

  @Override
  public void unbind(T target) {
    target.drugImg = null;
    target.drugName = null;
    target.quantity = null;
  }
}
