/*
 * Wires the views of UserInfoActivity's layout into that activity's fields and clears them again.
 * bind looks up each view by its resource id in the given source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null. ButterKnife.bind in
 * the activity reaches this class by its generated name, so the fields set here must match the
 * activity's @Bind fields one for one.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound T lets the binder serve UserInfoActivity or a subclass, because every field it writes
 * is declared on UserInfoActivity and reachable from this package.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines finds a view, then casts and
    // assigns it before the next lookup overwrites the local.
    View view;
    // findRequiredView throws with the quoted field description when the id is missing from the
    // source, so binding stops at the first absent view. castView likewise fails when the view is
    // not of the field's type, for example if user_img were a plain ImageView rather than a
    // CircleImageView.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.woman, "field 'woman'");
    target.woman = finder.castView(view, R.id.woman, "field 'woman'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.man, "field 'man'");
    target.man = finder.castView(view, R.id.man, "field 'man'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.name_rl, "field 'nameRl'");
    target.nameRl = finder.castView(view, R.id.name_rl, "field 'nameRl'");
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.phone_number_rl, "field 'phoneNumberRl'");
    target.phoneNumberRl = finder.castView(view, R.id.phone_number_rl, "field 'phoneNumberRl'");
    view = finder.findRequiredView(source, R.id.mailbox_tv, "field 'mailboxTv'");
    target.mailboxTv = finder.castView(view, R.id.mailbox_tv, "field 'mailboxTv'");
    view = finder.findRequiredView(source, R.id.mailbox_rl, "field 'mailboxRl'");
    target.mailboxRl = finder.castView(view, R.id.mailbox_rl, "field 'mailboxRl'");
    view = finder.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv'");
    target.birthDateTv = finder.castView(view, R.id.birth_date_tv, "field 'birthDateTv'");
    view = finder.findRequiredView(source, R.id.birth_date_rl, "field 'birthDateRl'");
    target.birthDateRl = finder.castView(view, R.id.birth_date_rl, "field 'birthDateRl'");
    view = finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'");
    target.areaTv = finder.castView(view, R.id.area_tv, "field 'areaTv'");
    view = finder.findRequiredView(source, R.id.area_rl, "field 'areaRl'");
    target.areaRl = finder.castView(view, R.id.area_rl, "field 'areaRl'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.wx_tv, "field 'wxTv'");
    target.wxTv = finder.castView(view, R.id.wx_tv, "field 'wxTv'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference lets the views be collected with the layout even if the activity
    // object outlives it. This list must stay in step with the fields set in bind.
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.woman = null;
    target.userImg = null;
    target.man = null;
    target.nameTv = null;
    target.nameRl = null;
    target.phoneNumberTv = null;
    target.phoneNumberRl = null;
    target.mailboxTv = null;
    target.mailboxRl = null;
    target.birthDateTv = null;
    target.birthDateRl = null;
    target.areaTv = null;
    target.areaRl = null;
    target.save = null;
    target.wxTv = null;
    target.edit = null;
  }
}
