/*
 * Binds HandBookActivity's toolbar and WebView fields to their layout views by id, failing with
 * the quoted description if a view is missing or of another type. unbind clears both fields.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class HandBookActivity$$ViewBinder<T extends HandBookActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'");
        target.contentWeb = (WebView) finder.castView(view, R.id.content_web, "field 'contentWeb'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.contentWeb = null;
    }
}
