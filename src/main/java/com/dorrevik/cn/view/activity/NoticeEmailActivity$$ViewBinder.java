/*
 * Binds the email-notice screen's toolbar, two toggle buttons and two text-counting layouts into
 * the target activity's fields. Clicks on the email row and the save button go through debouncing
 * listeners to target.onViewClicked. unbind nulls the five fields that bind set and leaves the
 * listeners in place.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

@SuppressWarnings("unchecked")
public class NoticeEmailActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.NoticeEmailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws, naming the field, if the id is missing from the inflated layout, so
        // the layout must hold all seven ids used here.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.open_push_time_out, "field 'openPushTimeOut'");
        target.openPushTimeOut = finder.castView(view, R.id.open_push_time_out, "field 'openPushTimeOut'");
        view = finder.findRequiredView(source, R.id.content_time_out, "field 'contentTimeOut'");
        target.contentTimeOut = finder.castView(view, R.id.content_time_out, "field 'contentTimeOut'");
        view = finder.findRequiredView(source, R.id.open_push_forget, "field 'openPushForget'");
        target.openPushForget = finder.castView(view, R.id.open_push_forget, "field 'openPushForget'");
        view = finder.findRequiredView(source, R.id.content_forget, "field 'contentForget'");
        target.contentForget = finder.castView(view, R.id.content_forget, "field 'contentForget'");
        // The email row and save button have no fields; both clicks reach the same handler, which
        // switches on the view id.
        view = finder.findRequiredView(source, R.id.notice_email_rl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.openPushTimeOut = null;
        target.contentTimeOut = null;
        target.openPushForget = null;
        target.contentForget = null;
    }
}
