/*
 * Wires a DeviceNoticeAdapter row's type text, name text and picture into its holder through
 * ButterKnife. bind looks each view up by id and casts it to the field's type, and unbind clears
 * all three fields.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class DeviceNoticeAdapter$ViewHolder$$ViewBinder<T extends DeviceNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The view is cast to the field's ImageView type, so a row whose iv_pic has any other type
    // fails here.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvName = null;
    target.ivPic = null;
  }
}
