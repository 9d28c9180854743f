/*
 * Connects the login layout to a LoginActivity. bind finds each required view by resource id in
 * the source through the ButterKnife finder, casts it to the field's type and stores it on the
 * target. For every clickable view it also installs a debouncing listener that forwards to
 * target.onViewClicked, and unbind reverses only the field assignments. bind has to run before any
 * of these fields is read; the activity calls it in onCreate right after setContentView, so the
 * views exist by then.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;
import com.dorrevik.cn.widget.PasswordClearEditText;

/**
 * The type parameter lets the same binder serve LoginActivity and any subclass, since it touches
 * only fields declared in LoginActivity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when no view with this id exists in the
    // source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.account, "field 'accountEv'");
    target.accountEv = (AutoCompleteTextView) finder.castView(view, R.id.account, "field 'accountEv'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEv'");
    // The cast targets the app's own PasswordClearEditText, so the layout must declare that widget
    // rather than a plain EditText, or castView reports the mismatch with the given description.
    target.passwordEv = (PasswordClearEditText) finder.castView(view, R.id.password, "field 'passwordEv'");
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = (TextView) finder.castView(view, R.id.register, "field 'register'");
    // A DebouncingOnClickListener swallows a click that arrives before the previous one has been
    // processed; onViewClicked adds its own one-second gate on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the single onViewClicked, which tells them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = (TextView) finder.castView(view, R.id.forget_password, "field 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = (Button) finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_guest, "field 'loginGuest' and method 'onViewClicked'");
    target.loginGuest = (TextView) finder.castView(view, R.id.login_guest, "field 'loginGuest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.WeChat, "field 'WeChat' and method 'onViewClicked'");
    target.WeChat = (ImageView) finder.castView(view, R.id.WeChat, "field 'WeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Facebook, "field 'facebook' and method 'onViewClicked'");
    target.facebook = (TextView) finder.castView(view, R.id.Facebook, "field 'facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = (TextView) finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottomLl is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = (LinearLayout) finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = (TextView) finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still hold the target
   * they captured.
   */
  @Override
  public void unbind(T target) {
    target.accountEv = null;
    target.passwordEv = null;
    target.register = null;
    target.forgetPassword = null;
    target.login = null;
    target.loginGuest = null;
    target.WeChat = null;
    target.facebook = null;
    target.countryCode = null;
    target.bottomLl = null;
    target.email = null;
    target.phone = null;
  }
}
