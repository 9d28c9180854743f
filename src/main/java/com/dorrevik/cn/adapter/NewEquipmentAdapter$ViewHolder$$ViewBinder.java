/*
 * Binds the single user-name field of NewEquipmentAdapter.ViewHolder to its view on bind, and
 * clears it on unbind. A missing or mistyped view fails at bind time with the field description in
 * the error.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class NewEquipmentAdapter$ViewHolder$$ViewBinder<T extends NewEquipmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    }

    @Override
    public void unbind(T target) {
        target.userName = null;
    }
}
