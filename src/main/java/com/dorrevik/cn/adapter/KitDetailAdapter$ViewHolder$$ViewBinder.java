/*
 * Fills the five view fields of a KitDetailAdapter row holder from the row's views and clears them
 * again, so the ButterKnife.bind call in that holder's constructor ends up in bind here.
 */
package com.dorrevik.cn.adapter;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class KitDetailAdapter$ViewHolder$$ViewBinder<T extends KitDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: if the id is missing, or the found view cannot be cast to the
        // field's type, the finder throws, and the quoted field name goes into that error message.
        target.serialNumber = finder.castView(finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'"), R.id.serial_number, "field 'serialNumber'");
        target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.remark = finder.castView(finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
        target.card = finder.castView(finder.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.serialNumber = null;
        target.time = null;
        target.recyclerView = null;
        target.remark = null;
        target.card = null;
    }
}
