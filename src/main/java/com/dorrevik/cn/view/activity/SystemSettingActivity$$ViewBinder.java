/*
 * Binds SystemSettingActivity's settings views. Each stored field is looked up by id and cast, and
 * each clickable view gets a DebouncingOnClickListener that forwards to the single onViewClicked
 * method, which branches on the view id. Eleven views forward clicks. Six of them are also stored
 * in fields, while push, local_user_list, time_format_rl, notice_app_rl and safe are only listened
 * to and never stored.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lookups run in this order. A missing id stops binding at that view with an error naming the
    // field or method, and every view after it stays unbound.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.system_version, "field 'systemVersion'");
    target.systemVersion = finder.castView(view, R.id.system_version, "field 'systemVersion'");
    view = finder.findRequiredView(source, R.id.about_we, "field 'aboutWe' and method 'onViewClicked'");
    target.aboutWe = finder.castView(view, R.id.about_we, "field 'aboutWe'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the reset
    // posted by the previous click, so a fast double tap on a row triggers a single action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.terms_service, "field 'termsService' and method 'onViewClicked'");
    target.termsService = finder.castView(view, R.id.terms_service, "field 'termsService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // systemLanguage only shows the current choice and gets no listener; its row, language,
    // carries the click.
    view = finder.findRequiredView(source, R.id.system_language, "field 'systemLanguage'");
    target.systemLanguage = finder.castView(view, R.id.system_language, "field 'systemLanguage'");
    view = finder.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.language, "field 'language' and method 'onViewClicked'");
    target.language = finder.castView(view, R.id.language, "field 'language'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.system_version_rl, "field 'systemVersionRl' and method 'onViewClicked'");
    target.systemVersionRl = finder.castView(view, R.id.system_version_rl, "field 'systemVersionRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // timeFormat is display-only as well; taps are caught by the time_format_rl row further down.
    view = finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'");
    target.timeFormat = finder.castView(view, R.id.time_format, "field 'timeFormat'");
    view = finder.findRequiredView(source, R.id.url, "field 'url' and method 'onViewClicked'");
    target.url = finder.castView(view, R.id.url, "field 'url'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // urlRl is stored without a listener; the environment choice is opened through the url text
    // view above.
    view = finder.findRequiredView(source, R.id.url_rl, "field 'urlRl'");
    target.urlRl = finder.castView(view, R.id.url_rl, "field 'urlRl'");
    // From here on, views are only given the listener and no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.push, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.local_user_list, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_format_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_app_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all eleven stored fields; the five listener-only views have no field to reset.
    target.toolbar = null;
    target.systemVersion = null;
    target.aboutWe = null;
    target.termsService = null;
    target.systemLanguage = null;
    target.exit = null;
    target.language = null;
    target.systemVersionRl = null;
    target.timeFormat = null;
    target.url = null;
    target.urlRl = null;
  }
}
