/*
 * Binds the fields of MyAttentionAdapter.ViewHolder to views in an inflated row, then clears them
 * again. bind finds each view by its resource id, casts it to the field's type and stores it in
 * the holder. unbind resets the same nine fields to null.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class MyAttentionAdapter$ViewHolder$$ViewBinder<T extends MyAttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the description string if the id is missing
        // from the row. castView reports the same description if the view is not of the field's
        // type. So a layout change that drops or retypes one of these ids fails at bind time, not
        // later when the field is used.
        target.rl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl, "field 'rl'"), R.id.rl, "field 'rl'");
        target.img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.sexAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sex_age, "field 'sexAge'"), R.id.sex_age, "field 'sexAge'");
        target.medicalHistory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.medical_history, "field 'medicalHistory'"), R.id.medical_history, "field 'medicalHistory'");
        target.remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
        target.phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
        target.email = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'");
        target.addMember = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_member, "field 'addMember'"), R.id.add_member, "field 'addMember'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the holder's references to the row's views. Any field
        // added to bind needs a matching line here.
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
