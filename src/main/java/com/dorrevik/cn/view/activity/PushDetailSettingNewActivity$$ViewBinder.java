/*
 * Connects the device push-settings layout to PushDetailSettingNewActivity. bind looks up each
 * required view by resource id, casts it to the type of the target's field and stores it there.
 * For the mailbox text, the remaining-days row and the notice-method row, bind also installs a
 * debouncing click listener that forwards to the target's OnClickView. unbind clears the fields
 * that bind set, so the activity stops holding those views. bind needs the content view to exist
 * already, because every lookup is required and fails when an id is absent.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class PushDetailSettingNewActivity$$ViewBinder<T extends PushDetailSettingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each field assignment it still holds the view
    // just found, so the listener calls below attach through it rather than through the field.
    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type, naming the field (and method) whose binding failed.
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
    view = finder.findRequiredView(source, R.id.open_add_notice, "field 'openAddNotice'");
    target.openAddNotice = finder.castView(view, R.id.open_add_notice, "field 'openAddNotice'");
    view = finder.findRequiredView(source, R.id.tv_remaining, "field 'tvRemaining'");
    target.tvRemaining = finder.castView(view, R.id.tv_remaining, "field 'tvRemaining'");
    view = finder.findRequiredView(source, R.id.tv_notice_method, "field 'tvNoticeMethod'");
    target.tvNoticeMethod = finder.castView(view, R.id.tv_notice_method, "field 'tvNoticeMethod'");
    view = finder.findRequiredView(source, R.id.tv_mailbox, "field 'tvMailbox' and method 'OnClickView'");
    target.tvMailbox = finder.castView(view, R.id.tv_mailbox, "field 'tvMailbox'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open two screens; doClick passes the clicked view, which OnClickView switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mailbox, "field 'llMailbox'");
    target.llMailbox = finder.castView(view, R.id.ll_mailbox, "field 'llMailbox'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.ll_remaining, "field 'llRemaining' and method 'OnClickView'");
    target.llRemaining = finder.castView(view, R.id.ll_remaining, "field 'llRemaining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_notice_ll, "field 'llAddNotice'");
    target.llAddNotice = finder.castView(view, R.id.add_notice_ll, "field 'llAddNotice'");
    // This row has no field on the target; it is looked up only to receive the click listener.
    view = finder.findRequiredView(source, R.id.ll_notice_method, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seventeen fields that bind assigned; ll_notice_method is absent because
    // bind stores no field for it.
    target.toolbar = null;
    target.openPush = null;
    target.openTake = null;
    target.openOver = null;
    target.openMiss = null;
    target.openEmpty = null;
    target.openOffline = null;
    target.openError = null;
    target.openRemainingRemind = null;
    target.openAddNotice = null;
    target.tvRemaining = null;
    target.tvNoticeMethod = null;
    target.tvMailbox = null;
    target.llMailbox = null;
    target.llParent = null;
    target.llRemaining = null;
    target.llAddNotice = null;
  }
}
