/*
 * Butter Knife binder for a history device row. bind looks up the type, name and bind text views
 * and the device picture by resource id, and stores each one in the holder cast to its field type.
 * unbind sets the four fields back to null. findRequiredView fails with the quoted field
 * description if an id is absent.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class HistoryDeviceAdapter$ViewHolder$$ViewBinder<T extends HistoryDeviceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind'");
    target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvName = null;
    target.tvBind = null;
    target.ivPic = null;
  }
}
