/*
 * Copies the five views of a phone-service row out of an inflated item view into the fields of
 * PhoneServiceAdapter.ViewHolder, and clears them again. bind looks each view up by resource id as
 * a required view and casts it to the field's declared type; unbind nulls the same five fields.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class PhoneServiceAdapter$ViewHolder$$ViewBinder<T extends PhoneServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.vw_space, "field 'vwSpace'");
    // vwSpace is declared as a plain View, so the found view is stored without a cast.
    target.vwSpace = view;
    view = finder.findRequiredView(source, R.id.open_alarm, "field 'openAlarm'");
    target.openAlarm = finder.castView(view, R.id.open_alarm, "field 'openAlarm'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.tvName = null;
    target.tvEdit = null;
    target.vwSpace = null;
    target.openAlarm = null;
  }
}
