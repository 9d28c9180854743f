/*
 * Wires each widget of the EmailActivity layout into the matching field of an EmailActivity and
 * later clears those fields. bind looks up every id in the source and casts the result to the
 * field's type. unbind nulls the same eight fields, so the two methods must list the same fields.
 * No listeners are attached here, because EmailActivity sets its own in initContent.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class EmailActivity$$ViewBinder<T extends EmailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup is one findRequiredView plus castView pair. In ButterKnife, a missing id fails
	 * with an exception that carries the quoted field description, so a layout without one of
	 * these ids cannot be bound.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The toolbar is found by its generated id R.id.toolbar.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		// castView converts the found View to the declared field type, here a Toolbar, so a layout
		// element of another widget type fails at this step.
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
		target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
		view = finder.findRequiredView(source, R.id.ll_no_validate, "field 'llNoValidate'");
		target.llNoValidate = finder.castView(view, R.id.ll_no_validate, "field 'llNoValidate'");
		view = finder.findRequiredView(source, R.id.ll_validate, "field 'llValidate'");
		target.llValidate = finder.castView(view, R.id.ll_validate, "field 'llValidate'");
		view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
		target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
		view = finder.findRequiredView(source, R.id.btn_un_bound, "field 'btnUnBound'");
		target.btnUnBound = finder.castView(view, R.id.btn_un_bound, "field 'btnUnBound'");
		view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
		target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
		view = finder.findRequiredView(source, R.id.tv_re_edit, "field 'tvReEdit'");
		target.tvReEdit = finder.castView(view, R.id.tv_re_edit, "field 'tvReEdit'");
	}

	/**
	 * Drops the view references bound above so the activity stops holding them. Every field set in
	 * bind should be cleared here too.
	 */
	@Override public void unbind(T target) {
		target.toolbar = null;
		target.btnSend = null;
		target.llNoValidate = null;
		target.llValidate = null;
		target.etEmail = null;
		target.btnUnBound = null;
		target.btnChange = null;
		target.tvReEdit = null;
	}
}
