/*
 * Binds NoticeEditEmailActivity's toolbar, three mailbox labels and three address fields, and
 * wires the save view to onViewClicked through a debounced listener. Each field comes from a
 * required lookup and is cast to its declared type. The layout must therefore contain all seven
 * ids plus save, with matching widget types. unbind clears exactly the seven fields that bind
 * assigned and leaves the save listener in place.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class NoticeEditEmailActivity$$ViewBinder<T extends NoticeEditEmailActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Labels and address fields are bound in parallel order: label n belongs with field n, which
    // the activity fills from list index n-1.
    view = finder.findRequiredView(source, R.id.email1label, "field 'email1label'");
    target.email1label = finder.castView(view, R.id.email1label, "field 'email1label'");
    view = finder.findRequiredView(source, R.id.email2label, "field 'email2label'");
    target.email2label = finder.castView(view, R.id.email2label, "field 'email2label'");
    view = finder.findRequiredView(source, R.id.email3label, "field 'email3label'");
    target.email3label = finder.castView(view, R.id.email3label, "field 'email3label'");
    view = finder.findRequiredView(source, R.id.email1_tv, "field 'email1Tv'");
    target.email1Tv = finder.castView(view, R.id.email1_tv, "field 'email1Tv'");
    view = finder.findRequiredView(source, R.id.email2_tv, "field 'email2Tv'");
    target.email2Tv = finder.castView(view, R.id.email2_tv, "field 'email2Tv'");
    view = finder.findRequiredView(source, R.id.email3_tv, "field 'email3Tv'");
    target.email3Tv = finder.castView(view, R.id.email3_tv, "field 'email3Tv'");
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    // Rapid repeat taps on save are debounced, so a quick double tap starts only one
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.email1label = null;
    target.email2label = null;
    target.email3label = null;
    target.email1Tv = null;
    target.email2Tv = null;
    target.email3Tv = null;
  }
}
