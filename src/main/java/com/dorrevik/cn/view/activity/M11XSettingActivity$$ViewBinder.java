/*
 * Connects M11XSettingActivity's annotated fields and its single click handler to the inflated
 * views, then clears those fields on unbind. Four of the views are bound to fields only, three
 * only carry clicks, and tv_device has both. Every click, whatever its source, ends in
 * target.onViewClick(view), which tells the views apart by id.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

/**
 * Binds the views and click handlers of M11XSettingActivity. findRequiredView throws if a bound id
 * is missing from the layout.
 */
public class M11XSettingActivity$$ViewBinder<T extends M11XSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only appears in the error message when the view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // tv_device is both a field and a click target, because its text is also updated after
        // renaming.
        view = (View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClick'");
        target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a double tap opens the next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so that the anonymous listener can capture it.
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_serial, "field 'tvSerial'");
        target.tvSerial = finder.castView(view, R.id.tv_serial, "field 'tvSerial'");
        view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
        target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
        // tv_params, tv_unbind and tv_help only carry click handlers, so they have no fields.
        view = (View) finder.findRequiredView(source, R.id.tv_params, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_unbind, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views and still hold the target
        // until the views themselves are released.
        target.toolbar = null;
        target.tvDevice = null;
        target.tvSerial = null;
        target.tvVersion = null;
        target.ivPic = null;
        target.tvModel = null;
    }
}
