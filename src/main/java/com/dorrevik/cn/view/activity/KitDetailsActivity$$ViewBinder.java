/*
 * Finds the recycler view, the toolbar's left icon and the toolbar title in the source and casts
 * each into the matching activity field. unbind nulls the same three fields.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class KitDetailsActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.KitDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for each of the three views, so the layout must contain all of
    // them.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolBar_left, "field 'toolBarLeft'");
    target.toolBarLeft = finder.castView(view, R.id.toolBar_left, "field 'toolBarLeft'");
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.toolBarLeft = null;
    target.toolBarTitle = null;
  }
}
