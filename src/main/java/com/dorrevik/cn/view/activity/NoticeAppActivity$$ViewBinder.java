/*
 * Binds NoticeAppActivity's toolbar, three toggle-and-content pairs and its save button. bind
 * finds each view by id, casts it to the field's declared type and assigns it on the target. It
 * then attaches a debounced click listener to the save view that calls onViewClicked. unbind nulls
 * all seven fields that bind assigned, so the activity holds no views after unbinding.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class NoticeAppActivity$$ViewBinder<T extends NoticeAppActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open_push_take, "field 'openPushTake'");
    // castView fails if the view at this id is not the field's type, so the layout must use
    // ToggleButton and CountCharLayout wherever the activity declares them.
    target.openPushTake = finder.castView(view, R.id.open_push_take, "field 'openPushTake'");
    view = finder.findRequiredView(source, R.id.content_take, "field 'contentTake'");
    target.contentTake = finder.castView(view, R.id.content_take, "field 'contentTake'");
    view = finder.findRequiredView(source, R.id.open_push_time_out, "field 'openPushTimeOut'");
    target.openPushTimeOut = finder.castView(view, R.id.open_push_time_out, "field 'openPushTimeOut'");
    view = finder.findRequiredView(source, R.id.content_time_out, "field 'contentTimeOut'");
    target.contentTimeOut = finder.castView(view, R.id.content_time_out, "field 'contentTimeOut'");
    view = finder.findRequiredView(source, R.id.open_push_forget, "field 'openPushForget'");
    target.openPushForget = finder.castView(view, R.id.open_push_forget, "field 'openPushForget'");
    view = finder.findRequiredView(source, R.id.content_forget, "field 'contentForget'");
    target.contentForget = finder.castView(view, R.id.content_forget, "field 'contentForget'");
    // The save view is looked up only to hang the listener on. No field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.openPushTake = null;
    target.contentTake = null;
    target.openPushTimeOut = null;
    target.contentTimeOut = null;
    target.openPushForget = null;
    target.contentForget = null;
  }
}
