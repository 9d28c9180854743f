/*
 * Wires an EditDrugsAdapter row's label, name and add, delete and edit icons into its holder
 * through ButterKnife. bind looks each view up by id and casts it to the field's type, and unbind
 * nulls all five fields so the holder releases the row.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class EditDrugsAdapter$ViewHolder$$ViewBinder<T extends EditDrugsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drug_lable, "field 'drugLable'");
    target.drugLable = finder.castView(view, R.id.drug_lable, "field 'drugLable'");
    view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
    target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
    view = finder.findRequiredView(source, R.id.add_img, "field 'addImg'");
    target.addImg = finder.castView(view, R.id.add_img, "field 'addImg'");
    // delete and edit are cast to ImageView to match the holder's fields; any other view type
    // fails here.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  @Override public void unbind(T target) {
    target.drugLable = null;
    target.drugName = null;
    target.addImg = null;
    target.delete = null;
    target.edit = null;
  }
}
