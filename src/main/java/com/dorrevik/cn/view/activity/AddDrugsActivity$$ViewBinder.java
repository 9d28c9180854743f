/*
 * Binds the add-drugs activity's toolbar and its pull-to-load list (id drugs_rv) from source into
 * the target's fields, and clears both in unbind. The header's name and amount inputs are not
 * bound here; the activity finds them itself.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class AddDrugsActivity$$ViewBinder<T extends AddDrugsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drugs_rv, "field 'drugsRv'");
    target.drugsRv = finder.castView(view, R.id.drugs_rv, "field 'drugsRv'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.drugsRv = null;
  }
}
