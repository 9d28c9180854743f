/*
 * Connects the nine view fields of an EditPhoneActivity to the views in its layout, and later
 * releases them. bind looks up each id through the finder, which reports the quoted field name
 * when a required view is missing. It then casts the view to the field's declared type. unbind
 * clears the same nine fields to null. Both methods name the same fields, so a new bound field in
 * the activity needs a line in each.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class EditPhoneActivity$$ViewBinder<T extends EditPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each lookup result only until the next line assigns it to its field, so
        // the pairs are independent of each other.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
        target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
        view = finder.findRequiredView(source, R.id.account, "field 'account'");
        target.account = finder.castView(view, R.id.account, "field 'account'");
        view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
        target.verificationCode = finder.castView(view, R.id.verification_code, "field 'verificationCode'");
        view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode'");
        target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view = finder.findRequiredView(source, R.id.phone_ll, "field 'phoneLl'");
        target.phoneLl = finder.castView(view, R.id.phone_ll, "field 'phoneLl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views; any use of a field
        // after this call meets null.
        target.title = null;
        target.content = null;
        target.tvCountryCode = null;
        target.account = null;
        target.verificationCode = null;
        target.getVerificationCode = null;
        target.confirm = null;
        target.cancel = null;
        target.phoneLl = null;
    }
}
