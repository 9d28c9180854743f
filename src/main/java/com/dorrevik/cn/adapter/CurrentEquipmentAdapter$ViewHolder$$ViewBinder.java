/*
 * Wires a CurrentEquipmentAdapter row's name and change text views into its holder through
 * ButterKnife. unbind nulls both fields again.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class CurrentEquipmentAdapter$ViewHolder$$ViewBinder<T extends CurrentEquipmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the row lacks the id; the quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.change, "field 'change'");
    target.change = finder.castView(view, R.id.change, "field 'change'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.change = null;
  }
}
