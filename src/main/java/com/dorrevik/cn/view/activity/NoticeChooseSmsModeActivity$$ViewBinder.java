/*
 * Binds NoticeChooseSmsModeActivity's toolbar and pull-to-load list by id, with no click handlers.
 * unbind nulls both fields so the activity keeps no view references afterwards.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dorrevik.cn.R;

public class NoticeChooseSmsModeActivity$$ViewBinder<T extends NoticeChooseSmsModeActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // The recycler_view id must hold a PullLoadMoreRecyclerView, or castView fails.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
