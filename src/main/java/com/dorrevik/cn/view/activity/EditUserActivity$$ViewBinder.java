/*
 * Binds the views of an EditUserActivity to its fields and routes their clicks back to the
 * activity. bind looks up each view by resource id in source through the ButterKnife Finder, casts
 * it to the field's type and assigns it. Nine of those views also get a debounced click listener
 * that forwards to target.onViewClicked, which tells them apart by view id. unbind sets the
 * eighteen view fields back to null and leaves the click listeners on the views.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be EditUserActivity or any subclass of it. Every field written here is assigned directly,
 * so each must stay visible from this package.
 */
public class EditUserActivity$$ViewBinder<T extends EditUserActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is not found under source, and castView throws when the
     * view is not of the field's type. The quoted description strings only feed those error
     * messages. A failure part way through leaves the fields assigned before it already set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // One lookup serves both the field and the listener: the View is held in the reused local
        // view, cast into the field, and then given the listener.
        View view = (View) finder.findRequiredView(source, R.id.woman, "field 'woman' and method 'onViewClicked'");
        target.woman = (ImageView) finder.castView(view, R.id.woman, "field 'woman'");
        // DebouncingOnClickListener ignores a tap that arrives while a previous tap from these
        // listeners is still being dispatched, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged, because onViewClicked picks its
                // action by v.getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
        target.userImg = (CircleImageView) finder.castView(view, R.id.user_img, "field 'userImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.man, "field 'man' and method 'onViewClicked'");
        target.man = (ImageView) finder.castView(view, R.id.man, "field 'man'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain bindings such as nameTv get no listener, so taps on them are never routed to
        // onViewClicked.
        target.nameTv = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
        target.name = (RelativeLayout) finder.castView(view, R.id.name, "field 'name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.genderTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gender_tv, "field 'genderTv'"), R.id.gender_tv, "field 'genderTv'");
        view = (View) finder.findRequiredView(source, R.id.gender_rl, "field 'genderRl' and method 'onViewClicked'");
        target.genderRl = (RelativeLayout) finder.castView(view, R.id.gender_rl, "field 'genderRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.birthDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv'"), R.id.birth_date_tv, "field 'birthDateTv'");
        view = (View) finder.findRequiredView(source, R.id.birth_date_rl, "field 'birthDateRl' and method 'onViewClicked'");
        target.birthDateRl = (RelativeLayout) finder.castView(view, R.id.birth_date_rl, "field 'birthDateRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.specialMedicalTv = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.special_medical_tv, "field 'specialMedicalTv'"), R.id.special_medical_tv, "field 'specialMedicalTv'");
        target.areaTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'"), R.id.area_tv, "field 'areaTv'");
        view = (View) finder.findRequiredView(source, R.id.special_medical_rl, "field 'specialMedicalRl' and method 'onViewClicked'");
        target.specialMedicalRl = (RelativeLayout) finder.castView(view, R.id.special_medical_rl, "field 'specialMedicalRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.currentEquipmentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.current_equipment_tv, "field 'currentEquipmentTv'"), R.id.current_equipment_tv, "field 'currentEquipmentTv'");
        view = (View) finder.findRequiredView(source, R.id.current_equipment_rl, "field 'currentEquipmentRl' and method 'onViewClicked'");
        target.currentEquipmentRl = (RelativeLayout) finder.castView(view, R.id.current_equipment_rl, "field 'currentEquipmentRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.phoneNumberTv = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'"), R.id.phone_number_tv, "field 'phoneNumberTv'");
        target.emailTv = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.email_tv, "field 'emailTv'"), R.id.email_tv, "field 'emailTv'");
        // ivContact is bound without a listener here; the activity attaches its own click handler
        // to it in initContent.
        target.ivContact = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_contact, "field 'ivContact'"), R.id.iv_contact, "field 'ivContact'");
        ((View) finder.findRequiredView(source, R.id.area_rl, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // area_rl gets only a listener and no field, matching the R.id.area_rl entry in
                // the activity's @OnClick id list.
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the same eighteen fields that bind assigned. After this call, any activity code that
     * reads them gets null and throws NullPointerException on use.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.woman = null;
        target.userImg = null;
        target.man = null;
        target.nameTv = null;
        target.name = null;
        target.genderTv = null;
        target.genderRl = null;
        target.birthDateTv = null;
        target.birthDateRl = null;
        target.specialMedicalTv = null;
        target.areaTv = null;
        target.specialMedicalRl = null;
        target.currentEquipmentTv = null;
        target.currentEquipmentRl = null;
        target.phoneNumberTv = null;
        target.emailTv = null;
        target.ivContact = null;
    }
}
