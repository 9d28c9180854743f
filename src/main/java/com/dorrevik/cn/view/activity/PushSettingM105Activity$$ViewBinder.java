/*
 * Connects a PushSettingM105Activity to its layout. bind looks up seven views by id, casts each to
 * its field's type and stores it on the target, then sends clicks on tv_setting and tv_select to
 * the target's OnViewClick. unbind clears the same seven fields.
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
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PushSettingM105Activity$$ViewBinder<T extends PushSettingM105Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, so each of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.open_push, "field 'openPush'");
    target.openPush = finder.castView(view, R.id.open_push, "field 'openPush'");
    view = finder.findRequiredView(source, R.id.tv_no_device, "field 'tvNoDevice'");
    target.tvNoDevice = finder.castView(view, R.id.tv_no_device, "field 'tvNoDevice'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    // tv_setting is both a field and a click source, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'OnViewClick'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    // DebouncingOnClickListener drops further clicks until the main thread has run the reset it
    // posts after each click, so a fast double tap runs OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    // tv_select has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_select, "method 'OnViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
  }

  /**
   * Only the view references are dropped here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.openPush = null;
    target.tvNoDevice = null;
    target.llBottom = null;
    target.llParent = null;
    target.tvSetting = null;
  }
}
