/*
 * Assigns WifiWebActivity's progress bar, WebView and MultiStateView from their ids in bind, and
 * resets those three fields to null in unbind.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.MultiStateView;

public class WifiWebActivity$$ViewBinder<T extends WifiWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the id to exist. The quoted field name appears in the error raised when
    // the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'");
    target.contentWeb = finder.castView(view, R.id.content_web, "field 'contentWeb'");
    view = finder.findRequiredView(source, R.id.m_multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.m_multiStateView, "field 'mMultiStateView'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.contentWeb = null;
    target.mMultiStateView = null;
  }
}
