/*
 * Connects H5Activity's toolbar, progress bar, web view and multi-state view fields to their
 * layout views by id, casting each to the field's type. unbind clears all four.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.MultiStateView;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its quoted field description if the id is missing or the view has
        // another type, so binding must follow setContentView.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = (View) finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'");
        target.contentWeb = (WebView) finder.castView(view, R.id.content_web, "field 'contentWeb'");
        view = (View) finder.findRequiredView(source, R.id.m_multiStateView, "field 'mMultiStateView'");
        target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.m_multiStateView, "field 'mMultiStateView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.progressBar = null;
        target.contentWeb = null;
        target.mMultiStateView = null;
    }
}
