/*
 * ButterKnife binder that fills the name, quantity, circular image and delete icon fields of
 * AlarmAddDrugAdapter.ViewHolder. Each view is required, so a missing id fails with the quoted
 * field name. Each found view is cast to its field's type, and unbind sets all four fields to
 * null.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class AlarmAddDrugAdapter$ViewHolder$$ViewBinder<T extends AlarmAddDrugAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = (TextView) finder.castView(view, R.id.drug_name, "field 'drugName'");
        view = (View) finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
        target.quantity = (TextView) finder.castView(view, R.id.quantity, "field 'quantity'");
        view = (View) finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'");
        target.drugImg = (CircleImageView) finder.castView(view, R.id.drug_img, "field 'drugImg'");
        view = (View) finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = (ImageView) finder.castView(view, R.id.delete, "field 'delete'");
    }

    @Override public void unbind(T target) {
        target.drugName = null;
        target.quantity = null;
        target.drugImg = null;
        target.delete = null;
    }
}
