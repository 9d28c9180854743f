/*
 * Binds PushBatchSettingM105Activity to its inflated layout. bind looks up twelve views by
 * resource id in the source, casts each to its field's declared type and assigns it to the target.
 * It also sends clicks on the remaining-days row to the target's OnClickView. unbind nulls all of
 * those fields again, so nothing may read them before bind or after unbind.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class PushBatchSettingM105Activity$$ViewBinder<T extends PushBatchSettingM105Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the quoted description, when the id is missing from
   * the source. castView throws in the same way on a type mismatch. Binding therefore halts at the
   * first view the layout lacks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open_push, "field 'openPush'");
    target.openPush = finder.castView(view, R.id.open_push, "field 'openPush'");
    view = finder.findRequiredView(source, R.id.open_take, "field 'openTake'");
    target.openTake = finder.castView(view, R.id.open_take, "field 'openTake'");
    view = finder.findRequiredView(source, R.id.open_over, "field 'openOver'");
    target.openOver = finder.castView(view, R.id.open_over, "field 'openOver'");
    view = finder.findRequiredView(source, R.id.open_miss, "field 'openMiss'");
    target.openMiss = finder.castView(view, R.id.open_miss, "field 'openMiss'");
    view = finder.findRequiredView(source, R.id.open_empty, "field 'openEmpty'");
    target.openEmpty = finder.castView(view, R.id.open_empty, "field 'openEmpty'");
    view = finder.findRequiredView(source, R.id.open_offline, "field 'openOffline'");
    target.openOffline = finder.castView(view, R.id.open_offline, "field 'openOffline'");
    view = finder.findRequiredView(source, R.id.open_error, "field 'openError'");
    target.openError = finder.castView(view, R.id.open_error, "field 'openError'");
    view = finder.findRequiredView(source, R.id.open_remaining_remind, "field 'openRemainingRemind'");
    target.openRemainingRemind = finder.castView(view, R.id.open_remaining_remind, "field 'openRemainingRemind'");
    // The description names both the field and the click method because this single view serves
    // both. The View reference is then reused to attach the listener.
    view = finder.findRequiredView(source, R.id.ll_remaining, "field 'llRemaining' and method 'OnClickView'");
    target.llRemaining = finder.castView(view, R.id.ll_remaining, "field 'llRemaining'");
    // The debouncing listener ignores repeated clicks until the current one has been handled, so a
    // fast double tap shows the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remaining, "field 'tvRemaining'");
    target.tvRemaining = finder.castView(view, R.id.tv_remaining, "field 'tvRemaining'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
  }

  /**
   * Sets to null each of the twelve fields that bind assigned, releasing the activity's references
   * to its views. The listener on llRemaining is left attached to that view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.openPush = null;
    target.openTake = null;
    target.openOver = null;
    target.openMiss = null;
    target.openEmpty = null;
    target.openOffline = null;
    target.openError = null;
    target.openRemainingRemind = null;
    target.llRemaining = null;
    target.tvRemaining = null;
    target.llParent = null;
  }
}
