/*
 * Connects the password screen's layout to its activity: bind looks up each view by id, casts it
 * into the matching field of the target, and for clickable controls attaches a listener that
 * forwards every click to the activity's single onViewClicked method. unbind clears the same
 * fields. bind must run after the layout has been set, because every lookup here is required and
 * fails when a view with that id is absent from the source.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

/**
 * Typed by T so the same binder serves SetPasswordActivity and any subclass; it writes the
 * activity's package-private fields directly, which requires it to sit in the activity's package.
 */
public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so one missing id throws and stops binding partway, leaving later
   * fields unset; the description strings name the field and method in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached right after its lookup,
    // before the variable is overwritten by the next one.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts to the field's declared type, here the support Toolbar; a layout view of
    // an incompatible class makes it throw.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.verification_code, "field 'verificationCode'");
    // A view declared with both a field and a click method is looked up once and used for both.
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    // The debouncing listener drops clicks that arrive before it re-enables itself after the
    // previous click, and that state is shared by all such listeners, so a quick double tap on any
    // of these controls reaches onViewClicked once; the method then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.existing_accoun, "field 'existingAccoun' and method 'onViewClicked'");
    target.existingAccoun = finder.castView(view, R.id.existing_accoun, "field 'existingAccoun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.WeChat, "field 'WeChat' and method 'onViewClicked'");
    target.WeChat = finder.castView(view, R.id.WeChat, "field 'WeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Facebook, "field 'Facebook' and method 'onViewClicked'");
    target.Facebook = finder.castView(view, R.id.Facebook, "field 'Facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottomLl, checkbox and tvAnd are bound only for display and state; no click is routed from
    // them.
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_kind, "field 'registerKind' and method 'onViewClicked'");
    target.registerKind = finder.castView(view, R.id.register_kind, "field 'registerKind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'");
    target.tvAnd = finder.castView(view, R.id.tv_and, "field 'tvAnd'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only drops the activity's references; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.account = null;
    target.verificationCode = null;
    target.getVerificationCode = null;
    target.password = null;
    target.registerEmail = null;
    target.existingAccoun = null;
    target.login = null;
    target.WeChat = null;
    target.Facebook = null;
    target.bottomLl = null;
    target.checkbox = null;
    target.countryCode = null;
    target.registerKind = null;
    target.email = null;
    target.phone = null;
    target.tvAnd = null;
    target.tvProtocol = null;
  }
}
