/*
 * Binds the login-binding screen's views and click handlers. bind looks up each view by id in
 * source, casts it into the matching field of target, and attaches a click listener to five of
 * them that forwards to target.onViewClicked. unbind sets the same fields back to null. bind must
 * run before the target reads any of these fields. unbind clears the fields but leaves the click
 * listeners attached.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class BindLoginActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.BindLoginActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. When an id is missing, the description string passed with it names the
   * field, and any linked method, in the error raised by the finder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.verification_code, "field 'verificationCode'");
    // The same local view is reused for the cast and for the listener. The listener therefore
    // always attaches to the view just looked up.
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two code
    // requests or two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view = finder.findRequiredView(source, R.id.bind_register, "field 'bindRegister' and method 'onViewClicked'");
    target.bindRegister = finder.castView(view, R.id.bind_register, "field 'bindRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    // Country code, email and phone are both stored fields and click targets. All three route into
    // the same onViewClicked switch, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target stops holding views after unbind.
   */
  @Override public void unbind(T target) {
    target.account = null;
    target.verificationCode = null;
    target.getVerificationCode = null;
    target.password = null;
    target.registerEmail = null;
    target.bindRegister = null;
    target.bottomLl = null;
    target.checkbox = null;
    target.countryCode = null;
    target.email = null;
    target.phone = null;
    target.toolbar = null;
    target.ivHead = null;
    target.tvNick = null;
  }
}
