/*
 * Connects SetMedicationPlanAdapter.ViewHolder's fields to the views of a medication plan row
 * through ButterKnife. bind finds each field's view by resource id in the source and casts it to
 * the field's type, and unbind sets every one of those fields back to null. bind must run before
 * the holder's fields are read, and all fourteen ids must exist in the row layout.
 */
package com.dorrevik.cn.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

@SuppressWarnings("unchecked")
public class SetMedicationPlanAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.cn.adapter.SetMedicationPlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public SetMedicationPlanAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is missing, rather
        // than leaving the field null. castView then checks the view's type, so a layout that
        // swaps a TextView for another widget fails here instead of at first use.
        target.timeQuantum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_quantum, "field 'timeQuantum'"), R.id.time_quantum, "field 'timeQuantum'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        // open is the one ToggleButton. The adapter drives its checked state from the bean's
        // status and listens to it for toggles.
        target.open = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.open, "field 'open'"), R.id.open, "field 'open'");
        target.alarmName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_name, "field 'alarmName'"), R.id.alarm_name, "field 'alarmName'");
        target.drugName1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.drug_name_1, "field 'drugName1'"), R.id.drug_name_1, "field 'drugName1'");
        target.quantity1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quantity_1, "field 'quantity1'"), R.id.quantity_1, "field 'quantity1'");
        target.drugName2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.drug_name_2, "field 'drugName2'"), R.id.drug_name_2, "field 'drugName2'");
        target.quantity2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quantity_2, "field 'quantity2'"), R.id.quantity_2, "field 'quantity2'");
        target.drugName3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.drug_name_3, "field 'drugName3'"), R.id.drug_name_3, "field 'drugName3'");
        target.quantity3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quantity_3, "field 'quantity3'"), R.id.quantity_3, "field 'quantity3'");
        target.dot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dot, "field 'dot'"), R.id.dot, "field 'dot'");
        target.remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
        target.compile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.compile, "field 'compile'"), R.id.compile, "field 'compile'");
        // rl_parent is the row's outer RelativeLayout, which the adapter makes clickable as a
        // whole.
        target.rl_parent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_parent, "field 'rl_parent'"), R.id.rl_parent, "field 'rl_parent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views, so any read after
        // unbind sees null.
        target.timeQuantum = null;
        target.time = null;
        target.open = null;
        target.alarmName = null;
        target.drugName1 = null;
        target.quantity1 = null;
        target.drugName2 = null;
        target.quantity2 = null;
        target.drugName3 = null;
        target.quantity3 = null;
        target.dot = null;
        target.remark = null;
        target.compile = null;
        target.rl_parent = null;
    }
}
