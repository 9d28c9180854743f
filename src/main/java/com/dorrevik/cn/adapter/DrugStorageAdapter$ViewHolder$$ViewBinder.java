/*
 * Binds the select text view of a DrugStorageAdapter row into its holder field through
 * ButterKnife, and unbind clears it.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class DrugStorageAdapter$ViewHolder$$ViewBinder<T extends DrugStorageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the row has no select view.
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.select = null;
  }
}
