/*
 * ButterKnife binder that fills the drugName and quantity text fields of
 * AddDrugsAdapter.ViewHolder with required views; unbind nulls both.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class AddDrugsAdapter$ViewHolder$$ViewBinder<T extends AddDrugsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = (TextView) finder.castView(view, R.id.drug_name, "field 'drugName'");
        view = (View) finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
        target.quantity = (TextView) finder.castView(view, R.id.quantity, "field 'quantity'");
    }

    @Override public void unbind(T target) {
        target.drugName = null;
        target.quantity = null;
    }
}
