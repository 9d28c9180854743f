/*
 * Fills StatisticsDetailAdapter.ViewHolder's three text fields with views from a statistics row,
 * found by resource id. bind fails if any id is missing or has the wrong type, and unbind clears
 * the fields to null.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

@SuppressWarnings ("unchecked")
public class StatisticsDetailAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.cn.adapter.StatisticsDetailAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  public StatisticsDetailAdapter$ViewHolder$$ViewBinder() {
  }

  // The Finder searches source, which is the row view that the holder's constructor passes to
  // ButterKnife.bind.
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvTime = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'"));
    target.tvAccetion = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accetion, "field 'tvAccetion'"), R.id.tv_accetion, "field 'tvAccetion'"));
    target.tvMemo = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_memo, "field 'tvMemo'"), R.id.tv_memo, "field 'tvMemo'"));
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvAccetion = null;
    target.tvMemo = null;
  }
}
