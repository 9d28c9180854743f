/*
 * Binds the toolbar, list view, dialog text view and side bar of CountryCodeActivity to their
 * layout ids, each required and cast to its field type. unbind nulls all four fields.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class CountryCodeActivity$$ViewBinder<T extends CountryCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // The field names differ from their ids (sortListView to list_view, sideBar to sidebar), so a
    // change to a layout id must be copied here.
    target.sortListView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'sortListView'"), R.id.list_view, "field 'sortListView'");
    target.dialog = finder.castView((View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'"), R.id.dialog, "field 'dialog'");
    target.sideBar = finder.castView((View) finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'"), R.id.sidebar, "field 'sideBar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.sortListView = null;
    target.dialog = null;
    target.sideBar = null;
  }
}
