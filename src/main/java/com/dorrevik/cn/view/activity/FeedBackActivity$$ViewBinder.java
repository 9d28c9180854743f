/*
 * Wires FeedBackActivity's view fields to the views in its layout and back again. bind looks up
 * each required view by id in source, casts it to the field's type and stores it on the target.
 * unbind clears the same five fields.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // fails the same way if the view is of another type, so a layout change shows up here at
        // bind time.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (EditText) finder.castView(view,R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.contact, "field 'contact'");
        target.contact = (EditText) finder.castView(view, R.id.contact, "field 'contact'");
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target. submit = (Button) finder.castView(view,  R.id.submit, "field 'submit'");
        // Clicks on the submit button go through ButterKnife's debouncing listener to
        // onViewClicked, which adds its own three-second guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.record_rv, "field 'recordRv'");
        target.recordRv = (RecyclerView) finder.castView(view,  R.id.record_rv, "field 'recordRv'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.content = null;
        target.contact = null;
        target. submit = null;
        target.recordRv = null;
    }
}
