/*
 * Wires the views of the sign-in form into its activity. bind looks up each required view in
 * source by resource id and casts it into the matching field of target. For the bind, country
 * code, email and phone views it also installs a debounced click listener that forwards to
 * target.onViewClicked. unbind clears the same eight fields. bind must run only after the layout
 * is inflated, because findRequiredView searches the existing view hierarchy.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class BindWechatLoginActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.BindWechatLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null, so every id listed here must exist
        // in the inflated layout. The quoted strings only name the field or method in that error.
        view = finder.findRequiredView(source, R.id.account, "field 'accountEv'");
        target.accountEv = finder.castView(view, R.id.account, "field 'accountEv'");
        view = finder.findRequiredView(source, R.id.password, "field 'passwordEv'");
        target.passwordEv = finder.castView(view, R.id.password, "field 'passwordEv'");
        view = finder.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
        target.bind = finder.castView(view, R.id.bind, "field 'bind'");
        // The debouncing wrapper drops a click that arrives right after another before doClick is
        // reached. The activity's own 1000 ms check then applies on top of this.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // All four clickable views share one handler, and the activity tells them apart with
        // view.getId().
        view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
        target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
        target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
        view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
        target.email = finder.castView(view, R.id.email, "field 'email'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields bind filled are cleared here; the click listeners stay attached to the
        // views.
        target.accountEv = null;
        target.passwordEv = null;
        target.bind = null;
        target.countryCode = null;
        target.bottomLl = null;
        target.email = null;
        target.phone = null;
        target.toolbar = null;
    }
}
