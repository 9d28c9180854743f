/*
 * Wires ThreeFragment's ten view fields to their layout views and clears them again. bind looks up
 * each id in source through the ButterKnife Finder, and findRequiredView fails when the view is
 * missing. Each found view is then cast to the field's declared type. unbind sets the same fields
 * to null, so the fragment keeps no view references once its view is gone. ThreeFragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, which reach these two
 * methods.
 */
package com.dorrevik.cn.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ThreeFragment$$ViewBinder<T extends ThreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each found view is held only until it is cast into its field.
    View view;
    // The third argument names the field in the error raised when the id is absent from source,
    // for example a layout with no toolBar_title.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    // castView checks the view against the field's type, here TextView; a widget of another type
    // fails with the same field description.
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_rl, "field 'userRl'");
    target.userRl = finder.castView(view, R.id.user_rl, "field 'userRl'");
    view = finder.findRequiredView(source, R.id.report, "field 'report'");
    target.report = finder.castView(view, R.id.report, "field 'report'");
    view = finder.findRequiredView(source, R.id.case_history, "field 'caseHistory'");
    target.caseHistory = finder.castView(view, R.id.case_history, "field 'caseHistory'");
    view = finder.findRequiredView(source, R.id.my_focus, "field 'myFocus'");
    target.myFocus = finder.castView(view, R.id.my_focus, "field 'myFocus'");
    view = finder.findRequiredView(source, R.id.loadrunner, "field 'loadrunner'");
    target.loadrunner = finder.castView(view, R.id.loadrunner, "field 'loadrunner'");
  }

  /**
   * Clears all ten fields that bind set, in the same order, so a rebind starts from null fields.
   */
  @Override
  public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.userImg = null;
    target.userName = null;
    target.userPhone = null;
    target.userRl = null;
    target.report = null;
    target.caseHistory = null;
    target.myFocus = null;
    target.loadrunner = null;
  }
}
