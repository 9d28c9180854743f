/*
 * Binds AssociatedApparatusActivity's views by id. bind looks up each required view in source,
 * casts it into the matching target field, and adds click listeners that all forward to the one
 * target.onViewClicked handler. unbind clears the stored fields.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import com.dorrevik.cn.R;

public class AssociatedApparatusActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.AssociatedApparatusActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    // One handler serves next_step, skip and ll_question, so onViewClicked must tell them apart by
    // view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'ivGif'");
    target.ivGif = finder.castView(view, R.id.iv_gif, "field 'ivGif'");
    // ll_question gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_question, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.toolbar = null;
    target.nextStep = null;
    target.skip = null;
    target.llHint = null;
    target.ivGif = null;
  }
}
