/*
 * Copies view references from the inflated layout into the package-visible fields of a
 * MineFragment, and clears them again later. bind looks up each view by resource id through the
 * given ButterKnife Finder and casts it to the field's type. A required view that is absent is
 * reported using the quoted field description. unbind nulls the same twelve fields, so the
 * fragment holds no views once its layout is gone. bind has to run after the layout exists and
 * before any of these fields is read.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends com.dorrevik.cn.view.fragment.MineFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each line makes two Finder calls: findRequiredView fetches the view from source by id, then
    // castView converts it to the declared type. Both receive the id and field name, so a failure
    // can say which binding broke.
    target.toolBarTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'"), R.id.toolBar_title, "field 'toolBarTitle'"));
    target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
    target.setting = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.setting, "field 'setting'"), R.id.setting, "field 'setting'"));
    target.userImg = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'"));
    target.userName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'"));
    target.userPhone = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'"), R.id.user_phone, "field 'userPhone'"));
    target.userRl = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.user_rl, "field 'userRl'"), R.id.user_rl, "field 'userRl'"));
    target.about = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.about, "field 'about'"), R.id.about, "field 'about'"));
    target.myFocus = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_focus, "field 'myFocus'"), R.id.my_focus, "field 'myFocus'"));
    target.loadrunner = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.loadrunner, "field 'loadrunner'"), R.id.loadrunner, "field 'loadrunner'"));
    target.editInfo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.edit_info, "field 'editInfo'"), R.id.edit_info, "field 'editInfo'"));
    target.phone = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'"));
  }

  /**
   * Sets every field that bind filled back to null, in the same order. MineFragment reaches this
   * from onDestroyView through ButterKnife.unbind.
   */
  @Override
  public void unbind(T target)
  {
    target.toolBarTitle = null;
    target.toolbar = null;
    target.setting = null;
    target.userImg = null;
    target.userName = null;
    target.userPhone = null;
    target.userRl = null;
    target.about = null;
    target.myFocus = null;
    target.loadrunner = null;
    target.editInfo = null;
    target.phone = null;
  }
}
