/*
 * Binds the view with id toolbar to the activity's toolbar field. It fails if that id is absent,
 * and it clears the field again on unbind.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class DrugsDetailsActivity$$ViewBinder<T extends DrugsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
