/*
 * Butter Knife binder for a home device row. bind looks up three text views (type, name, time) and
 * three image views (device picture, network type, role) by resource id. It stores each one, cast
 * to its field type, in the holder. unbind clears all six fields. findRequiredView fails with the
 * quoted field description when the layout lacks an id, so layout and holder must list the same
 * ids.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.iv_net_type, "field 'ivNetType'");
    target.ivNetType = finder.castView(view, R.id.iv_net_type, "field 'ivNetType'");
    view = finder.findRequiredView(source, R.id.iv_role, "field 'ivRole'");
    target.ivRole = finder.castView(view, R.id.iv_role, "field 'ivRole'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivPic = null;
    target.ivNetType = null;
    target.ivRole = null;
  }
}
