/*
 * Fills the view fields of a MainAllActivity from its layout: bind looks up five views by resource
 * id and casts each into its matching field, and unbind clears the same fields. Because it assigns
 * the fields directly, they must stay non-private and in this package.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class MainAllActivity$$ViewBinder<T extends MainAllActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field in the quoted string when the id
        // is missing, so a layout that lacks any of these five ids cannot bind.
        view = finder.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
        target.contentContainer = (FrameLayout) finder.castView(view, R.id.contentContainer, "field 'contentContainer'");
        view = finder.findRequiredView(source, R.id.radio_first, "field 'radioFirst'");
        target.radioFirst = (RadioButton) finder.castView(view, R.id.radio_first, "field 'radioFirst'");
        view = finder.findRequiredView(source, R.id.radio_second, "field 'radioSecond'");
        target.radioSecond = (RadioButton) finder.castView(view, R.id.radio_second, "field 'radioSecond'");
        view = finder.findRequiredView(source, R.id.radio_three, "field 'radioThree'");
        target.radioThree = (RadioButton) finder.castView(view, R.id.radio_three, "field 'radioThree'");
        view = finder.findRequiredView(source, R.id.radio, "field 'radio'");
        target.radio = (RadioGroup) finder.castView(view, R.id.radio, "field 'radio'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the activity stop holding on to its views once it is
        // unbound.
        target.contentContainer = null;
        target.radioFirst = null;
        target.radioSecond = null;
        target.radioThree = null;
        target.radio = null;
    }
}
