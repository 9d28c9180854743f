/*
 * Binds the checkbox and remark fields of NoticeSmsModeAdapter.ViewHolder to their views, and
 * clears both on unbind. A missing or mistyped view fails at bind time.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class NoticeSmsModeAdapter$ViewHolder$$ViewBinder<T extends NoticeSmsModeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView reports the quoted field description when the id is absent. castView
        // reports it when the view is not a CheckBox.
        target.serialNumber = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'"), R.id.serial_number, "field 'serialNumber'");
        target.remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
    }

    @Override
    public void unbind(T target) {
        // Both fields set in bind are cleared here, so the holder no longer holds the row's views.
        target.serialNumber = null;
        target.remark = null;
    }
}
