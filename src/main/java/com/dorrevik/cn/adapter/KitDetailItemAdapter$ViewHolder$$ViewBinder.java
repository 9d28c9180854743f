/*
 * Binds and releases the drug name and quantity views of a KitDetailItemAdapter row holder; both
 * are required, so a row layout lacking either id, or holding another view type there, makes
 * binding throw.
 */
package com.dorrevik.cn.adapter;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class KitDetailItemAdapter$ViewHolder$$ViewBinder<T extends KitDetailItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.drugName = finder.castView(finder.findRequiredView(source, R.id.drug_name, "field 'drugName'"), R.id.drug_name, "field 'drugName'");
        target.quantity = finder.castView(finder.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'");
    }

    @Override
    public void unbind(T target) {
        target.drugName = null;
        target.quantity = null;
    }
}
