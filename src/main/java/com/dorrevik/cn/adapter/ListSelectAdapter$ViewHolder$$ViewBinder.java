/*
 * Wires the name text and check image of a ListSelectAdapter row holder to their views, throwing
 * when a required id is missing or has the wrong type, and nulls both on unbind.
 */
package com.dorrevik.cn.adapter;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class ListSelectAdapter$ViewHolder$$ViewBinder<T extends ListSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.ivChoose = finder.castView(finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'"), R.id.iv_choose, "field 'ivChoose'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.ivChoose = null;
    }
}
