/*
 * Looks up the view with id record_rv in the source, assigns it to the activity's recyclerView
 * field, and clears that field on unbind.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class DrugStorageActivity$$ViewBinder<T extends DrugStorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if record_rv is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
