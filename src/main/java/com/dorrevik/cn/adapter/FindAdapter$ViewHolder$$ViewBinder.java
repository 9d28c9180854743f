/*
 * Butter Knife binder for a find item. bind looks up nine views by resource id and stores each
 * one, cast to its field's type, in the matching holder field; unbind sets all nine back to null.
 * Each lookup goes through findRequiredView, which fails with the quoted field description when an
 * id is absent, so every id must exist in the layout the holder is built from.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

// Generated code from Butter Knife. Do not modify!
public class FindAdapter$ViewHolder$$ViewBinder<T extends FindAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the declared field type, here RelativeLayout for rl.
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex_age, "field 'sexAge'");
    target.sexAge = finder.castView(view, R.id.sex_age, "field 'sexAge'");
    view = finder.findRequiredView(source, R.id.medical_history, "field 'medicalHistory'");
    target.medicalHistory = finder.castView(view, R.id.medical_history, "field 'medicalHistory'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.add_member, "field 'addMember'");
    target.addMember = finder.castView(view, R.id.add_member, "field 'addMember'");
  }

  /**
   * Nulling the fields lets a discarded holder drop its references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.rl = null;
    target.img = null;
    target.name = null;
    target.sexAge = null;
    target.medicalHistory = null;
    target.remark = null;
    target.phone = null;
    target.email = null;
    target.addMember = null;
  }
}
