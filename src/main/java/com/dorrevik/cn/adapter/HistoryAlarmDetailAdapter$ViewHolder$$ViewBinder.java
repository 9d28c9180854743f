/*
 * Butter Knife binder for one drug row. bind finds the drug picture, name and amount views by
 * resource id and stores them in the holder, with the picture cast to XCRoundRectImageView. unbind
 * clears all three fields. A missing id makes findRequiredView fail with the quoted field
 * description.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.XCRoundRectImageView;

// Generated code from Butter Knife. Do not modify!
public class HistoryAlarmDetailAdapter$ViewHolder$$ViewBinder<T extends HistoryAlarmDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drug_picture, "field 'drugPicture'");
    target.drugPicture = finder.castView(view, R.id.drug_picture, "field 'drugPicture'");
    view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
    target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
    view = finder.findRequiredView(source, R.id.drug_amount, "field 'drugAmount'");
    target.drugAmount = finder.castView(view, R.id.drug_amount, "field 'drugAmount'");
  }

  @Override public void unbind(T target) {
    target.drugPicture = null;
    target.drugName = null;
    target.drugAmount = null;
  }
}
