/*
 * ButterKnife binder that fills the type text, name text and picture fields of
 * AddDeviceAdapter.ViewHolder from an inflated row and nulls them on unbind. Each id is looked up
 * as a required view, so a missing one fails with the quoted field name in its message, and is
 * then cast to the field's type.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class AddDeviceAdapter$ViewHolder$$ViewBinder<T extends AddDeviceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    }

    /**
     * Dropping the references lets the row's views be collected even if the holder lives on.
     */
    @Override public void unbind(T target) {
        target.tvType = null;
        target.tvName = null;
        target.ivPic = null;
    }
}
