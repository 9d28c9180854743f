/*
 * Wires the phone-editing screen's views to the activity's fields and click handler. bind looks up
 * each view by resource id and casts it into the matching field of the target activity. For the
 * three country-code rows and the save button, it also attaches a debouncing listener that
 * forwards the click to target.onViewClicked. unbind clears only the field references; the
 * listeners stay on the views. The activity runs bind through ButterKnife.bind in onCreate, and
 * the fields must not be read before that.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

@SuppressWarnings("unchecked")
public class NoticeEditPhoneActivity$$ViewBinder<T extends com.dorrevik.cn.view.activity.NoticeEditPhoneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, naming the field in its message, if the id is absent from the
     * inflated layout, so every id used here must exist in the screen's layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar is looked up by its generated resource id, so it follows the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.phone1label, "field 'phone1label'");
        target.phone1label = finder.castView(view, R.id.phone1label, "field 'phone1label'");
        view = finder.findRequiredView(source, R.id.phone2label, "field 'phone2label'");
        target.phone2label = finder.castView(view, R.id.phone2label, "field 'phone2label'");
        view = finder.findRequiredView(source, R.id.phone3label, "field 'phone3label'");
        target.phone3label = finder.castView(view, R.id.phone3label, "field 'phone3label'");
        view = finder.findRequiredView(source, R.id.phone1_tv, "field 'phone1Tv'");
        target.phone1Tv = finder.castView(view, R.id.phone1_tv, "field 'phone1Tv'");
        view = finder.findRequiredView(source, R.id.phone2_tv, "field 'phone2Tv'");
        target.phone2Tv = finder.castView(view, R.id.phone2_tv, "field 'phone2Tv'");
        view = finder.findRequiredView(source, R.id.phone3_tv, "field 'phone3Tv'");
        target.phone3Tv = finder.castView(view, R.id.phone3_tv, "field 'phone3Tv'");
        // The country-code views get both a field and a click listener; all four listeners call
        // the same onViewClicked, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.country_code1, "field 'countryCode1' and method 'onViewClicked'");
        target.countryCode1 = finder.castView(view, R.id.country_code1, "field 'countryCode1'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // start the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.country_code2, "field 'countryCode2' and method 'onViewClicked'");
        target.countryCode2 = finder.castView(view, R.id.country_code2, "field 'countryCode2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.country_code3, "field 'countryCode3' and method 'onViewClicked'");
        target.countryCode3 = finder.castView(view, R.id.country_code3, "field 'countryCode3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save button is bound only for its click and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls each bound field so the activity no longer refers to its views; the click listeners
     * set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.phone1label = null;
        target.phone2label = null;
        target.phone3label = null;
        target.phone1Tv = null;
        target.phone2Tv = null;
        target.phone3Tv = null;
        target.countryCode1 = null;
        target.countryCode2 = null;
        target.countryCode3 = null;
    }
}
