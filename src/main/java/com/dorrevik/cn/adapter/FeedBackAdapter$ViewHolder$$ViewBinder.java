/*
 * Butter Knife binder that finds the two image views of a feedback item by resource id and stores
 * them in the holder's ivPic and ivDelete fields, then clears both fields again on unbind.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class FeedBackAdapter$ViewHolder$$ViewBinder<T extends FeedBackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // layout and holder must stay in step.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.ivPic = null;
    target.ivDelete = null;
  }
}
