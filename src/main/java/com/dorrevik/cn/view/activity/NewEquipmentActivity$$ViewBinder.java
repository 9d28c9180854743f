/*
 * Looks up the twelve views of NewEquipmentActivity by resource id with ButterKnife's finder and
 * casts each into its field. The quoted string names the field in any lookup or cast error. The
 * save button also gets a click listener that forwards to onViewClicked. The header fields
 * userNameEv, genderTv and birthDateTv are not bound here, because the activity finds them in a
 * header it inflates itself.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.MultiStateView;

public class NewEquipmentActivity$$ViewBinder<T extends NewEquipmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is a required one, so the activity's layout must contain all twelve
        // ids for binding to succeed.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.facility, "field 'facility'");
        target.facility = (TextView) finder.castView(view, R.id.facility, "field 'facility'");
        view = (View) finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'");
        target.serialNumber = (TextView) finder.castView(view, R.id.serial_number, "field 'serialNumber'");
        view = (View) finder.findRequiredView(source, R.id.device_name, "field 'deviceName'");
        target.deviceName = (TextView) finder.castView(view, R.id.device_name, "field 'deviceName'");
        view = (View) finder.findRequiredView(source, R.id.device_name_ev, "field 'deviceNameEv'");
        target.deviceNameEv = (EditText) finder.castView(view, R.id.device_name_ev, "field 'deviceNameEv'");
        view = (View) finder.findRequiredView(source, R.id.serial_number_tv, "field 'serialNumberTv'");
        target.serialNumberTv = (TextView) finder.castView(view, R.id.serial_number_tv, "field 'serialNumberTv'");
        view = (View) finder.findRequiredView(source, R.id.equipemt_tv, "field 'equipemtTv'");
        target.equipemtTv = (TextView) finder.castView(view, R.id.equipemt_tv, "field 'equipemtTv'");
        view = (View) finder.findRequiredView(source, R.id.label_rv, "field 'labelRv'");
        target.labelRv = (PullLoadMoreRecyclerView) finder.castView(view, R.id.label_rv, "field 'labelRv'");
        // The same view instance is stored in the save field and receives the click listener
        // below.
        view = (View) finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = (Button) finder.castView(view, R.id.save, "field 'save'");
        // ButterKnife's debouncing listener filters repeated quick taps, so a fast double tap on
        // save starts the validation and submit path once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Runs the activity's form validation and submit logic.
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
        target.multiStateView = (MultiStateView) finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_member, "field 'tvAddMember'");
        target.tvAddMember = (TextView) finder.castView(view, R.id.tv_add_member, "field 'tvAddMember'");
        view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'LlBottom'");
        // This is the last view looked up, so the fields the activity uses in initContent are all
        // set once bind returns.
        target.LlBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'LlBottom'");
    }

    /**
     * Nulls each of the twelve bound fields so the activity stops holding its views after
     * unbinding. The click listener stays attached to the save view.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.facility = null;
        target.serialNumber = null;
        target.deviceName = null;
        target.deviceNameEv = null;
        target.serialNumberTv = null;
        target.equipemtTv = null;
        target.labelRv = null;
        target.save = null;
        target.multiStateView = null;
        target.tvAddMember = null;
        target.LlBottom = null;
    }
}
