/*
 * Binds the toolbar and the record list to the activity's package-visible fields by id from the
 * given source, and clears both fields again on unbind so the activity no longer holds those
 * views.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ListSelectActivity$$ViewBinder<T extends ListSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // missing either view stops binding instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
