/*
 * Binds the seven annotated view fields of the Wi-Fi setup screen to views found by id, and clears
 * them again on unbind. Each lookup is required, so a layout missing one of these ids fails the
 * bind instead of leaving a field null.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class WifiActivity$$ViewBinder<T extends WifiActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up and then cast to its field's type. The quoted field description is
     * what ButterKnife puts in the error if the id is missing or the type does not match.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.et_ssid, "field 'etSsid'");
        target.etSsid = finder.castView(view, R.id.et_ssid, "field 'etSsid'");
        view = finder.findRequiredView(source, R.id.et_key, "field 'etKey'");
        target.etKey = finder.castView(view, R.id.et_key, "field 'etKey'");
        view = finder.findRequiredView(source, R.id.et_aes_key, "field 'etAesKey'");
        target.etAesKey = finder.castView(view, R.id.et_aes_key, "field 'etAesKey'");
        view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
        target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
        view = finder.findRequiredView(source, R.id.hint_tv, "field 'hintTv'");
        target.hintTv = finder.castView(view, R.id.hint_tv, "field 'hintTv'");
        view = finder.findRequiredView(source, R.id.skip, "field 'skip'");
        target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    }

    /**
     * Setting every field to null drops the activity's references to the views, so they cannot be
     * used after unbinding.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.etSsid = null;
        target.etKey = null;
        target.etAesKey = null;
        target.btnStart = null;
        target.hintTv = null;
        target.skip = null;
    }
}
