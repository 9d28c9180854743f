/*
 * Binds six views of the language screen to the activity's fields and sends clicks on five of them
 * to a single onViewClicked method, which tells them apart by view id. tvAnd is bound but gets no
 * click listener. Each listener is a DebouncingOnClickListener, which ignores repeated clicks in
 * quick succession, so a fast double tap does not start two screens. unbind clears only the fields
 * and leaves the listeners on the views.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class ChooseLanuageActivity$$ViewBinder<T extends ChooseLanuageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so if the id is missing, the error
    // points at both uses of the view.
    view = finder.findRequiredView(source, R.id.chinese, "field 'chinese' and method 'onViewClicked'");
    target.chinese = (TextView) finder.castView(view, R.id.chinese, "field 'chinese'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.english, "field 'english' and method 'onViewClicked'");
    target.english = (TextView) finder.castView(view, R.id.english, "field 'english'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = (EditText) finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a field is bound here, with no click handler, so taps on this text do nothing.
    view = finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'");
    target.tvAnd = (TextView) finder.castView(view, R.id.tv_and, "field 'tvAnd'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = (TextView) finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_response, "field 'tvNoResponse' and method 'onViewClicked'");
    target.tvNoResponse = (TextView) finder.castView(view, R.id.tv_no_response, "field 'tvNoResponse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay attached to the views; only the activity's references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.chinese = null;
    target.english = null;
    target.registerEmail = null;
    target.tvAnd = null;
    target.tvProtocol = null;
    target.tvNoResponse = null;
  }
}
