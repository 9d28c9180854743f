/*
 * Attaches the detail screen's views to its activity: each view is found by its layout id, cast to
 * its field's type and stored on the activity, and clickable ones are routed to one shared click
 * handler. The bind method does all lookups and wiring in one pass, and unbind clears the stored
 * references. The two methods work as a pair: a target must be bound before its fields are used,
 * and after unbind every view field is null again. A view missing from the layout stops binding at
 * that id rather than leaving a half-filled field.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

/**
 * Binder for the family detail activity. The type bound lets one binder serve the activity or any
 * subclass of it, writing straight into its package-visible fields.
 */
public class MyFamilyDetailActivity$$ViewBinder<T extends MyFamilyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up twenty-two views by id in the source. Twenty-one go into fields, and eleven get a
   * click listener that forwards to target.onViewClicked, which then branches on the view id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the next assignment replaces the view.
    View view;
    // findRequiredView fails with the quoted description when the id is absent. The description
    // names the field, and where one exists the method too, so the error points at the binding
    // that could not be met.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The woman, man and user image views are both stored and made clickable, so their description
    // mentions the field and the method.
    view = finder.findRequiredView(source, R.id.woman, "field 'woman' and method 'onViewClicked'");
    target.woman = finder.castView(view, R.id.woman, "field 'woman'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap cannot
    // open a picker or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.man, "field 'man' and method 'onViewClicked'");
    target.man = finder.castView(view, R.id.man, "field 'man'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views are stored only, with no listener; their parent layouts below carry the clicks.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_tv, "field 'genderTv'");
    target.genderTv = finder.castView(view, R.id.gender_tv, "field 'genderTv'");
    view = finder.findRequiredView(source, R.id.gender_rl, "field 'genderRl' and method 'onViewClicked'");
    target.genderRl = finder.castView(view, R.id.gender_rl, "field 'genderRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv'");
    target.birthDateTv = finder.castView(view, R.id.birth_date_tv, "field 'birthDateTv'");
    view = finder.findRequiredView(source, R.id.birth_date_rl, "field 'birthDateRl' and method 'onViewClicked'");
    target.birthDateRl = finder.castView(view, R.id.birth_date_rl, "field 'birthDateRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.special_medical_tv, "field 'specialMedicalTv'");
    target.specialMedicalTv = finder.castView(view, R.id.special_medical_tv, "field 'specialMedicalTv'");
    view = finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'");
    target.areaTv = finder.castView(view, R.id.area_tv, "field 'areaTv'");
    view = finder.findRequiredView(source, R.id.special_medical_rl, "field 'specialMedicalRl' and method 'onViewClicked'");
    target.specialMedicalRl = finder.castView(view, R.id.special_medical_rl, "field 'specialMedicalRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.current_equipment_tv, "field 'currentEquipmentTv'");
    target.currentEquipmentTv = finder.castView(view, R.id.current_equipment_tv, "field 'currentEquipmentTv'");
    view = finder.findRequiredView(source, R.id.current_equipment_rl, "field 'currentEquipmentRl' and method 'onViewClicked'");
    target.currentEquipmentRl = finder.castView(view, R.id.current_equipment_rl, "field 'currentEquipmentRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.email_tv, "field 'emailTv'");
    target.emailTv = finder.castView(view, R.id.email_tv, "field 'emailTv'");
    // The two recycler views are only stored; the activity fills them with adapters later.
    view = finder.findRequiredView(source, R.id.report_rv, "field 'reportRv'");
    target.reportRv = finder.castView(view, R.id.report_rv, "field 'reportRv'");
    view = finder.findRequiredView(source, R.id.history_rv, "field 'historyRv'");
    target.historyRv = finder.castView(view, R.id.history_rv, "field 'historyRv'");
    view = finder.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onViewClicked'");
    target.llReport = finder.castView(view, R.id.ll_report, "field 'llReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onViewClicked'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The area row gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.area_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each of the twenty-one stored view fields so the activity no longer holds its views. The
   * click listeners stay on the views themselves.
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
    target.reportRv = null;
    target.historyRv = null;
    target.llReport = null;
    target.llHistory = null;
  }
}
