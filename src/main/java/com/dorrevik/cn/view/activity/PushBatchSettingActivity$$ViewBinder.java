/*
 * Binds PushBatchSettingActivity to its inflated layout. bind looks up twelve views by resource id
 * in the given source, casts each to the type of the matching field and stores it in the target's
 * package-visible fields. It also routes clicks on the remaining-days row to the target's
 * OnClickView. unbind clears every field that bind set, so bind must have run before any code
 * reads those fields.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class PushBatchSettingActivity$$ViewBinder<T extends PushBatchSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception quoting the description string when an id is absent from
   * the source. castView does the same when the view does not match the field's type. A layout
   * missing any of these ids therefore stops binding at that view.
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
    // This one view feeds both a field and the click handler, which is why its description names
    // both. The same View reference is then reused to attach the listener below.
    view = finder.findRequiredView(source, R.id.ll_remaining, "field 'llRemaining' and method 'OnClickView'");
    target.llRemaining = finder.castView(view, R.id.ll_remaining, "field 'llRemaining'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on the row opens the picker once rather than twice.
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
   * Sets to null exactly the twelve fields assigned in bind, so the activity stops holding its
   * views. The click listener stays on the llRemaining view itself.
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
