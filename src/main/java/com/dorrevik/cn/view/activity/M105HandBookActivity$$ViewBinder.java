/*
 * Binds the toolbar and WebView of M105HandBookActivity by resource id, casting each to its field
 * type. unbind nulls both fields so the activity stops holding the views.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M105HandBookActivity$$ViewBinder<T extends M105HandBookActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Both lookups are required, so a layout that lacks either id fails during bind.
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
