/*
 * Wires WifiTestActivity's bound fields to views. bind looks up each required id in the given
 * source, casts the view to the field's type and assigns it. unbind clears the same five fields,
 * so the activity keeps no view references after it.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class WifiTestActivity$$ViewBinder<T extends WifiTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if the id is absent from the
    // source. The cast reports the same name if the view's type does not match.
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.ssid, "field 'ssidTv'");
    target.ssidTv = finder.castView(view, R.id.ssid, "field 'ssidTv'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentWeb'");
    target.contentWeb = finder.castView(view, R.id.content, "field 'contentWeb'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.start = null;
    target.check = null;
    target.ssidTv = null;
    target.contentWeb = null;
    target.toolbar = null;
  }
}
