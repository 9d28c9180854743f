/*
 * Connects EditActivity's annotated fields to the views of its layout and wires up its clicks,
 * using ButterKnife's Finder. bind fills all eight fields from the source view tree, and unbind
 * clears them again. Four of the views also get a debouncing listener that forwards to the single
 * onViewClicked handler, which tells them apart by id.
 */
package com.dorrevik.cn.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for each lookup. findRequiredView fails when the id is absent
        // from the source, and the quoted text names the field or method in that failure. castView
        // then converts the view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
        target.alarmSoundTv = finder.castView(view, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
        view = finder.findRequiredView(source, R.id.alarm_sound_rl, "field 'alarmSoundRl' and method 'onViewClicked'");
        target.alarmSoundRl = finder.castView(view, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap on these buttons reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.remar_ev, "field 'remarEv'");
        target.remarEv = finder.castView(view, R.id.remar_ev, "field 'remarEv'");
        view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = finder.castView(view, R.id.sure, "field 'sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping each bound reference lets the views be collected after the activity is unbound,
        // so the fields must not be used after this call.
        target.alarmSoundTv = null;
        target.alarmSoundRl = null;
        target.recyclerView = null;
        target.remark = null;
        target.remarEv = null;
        target.sure = null;
        target.cancel = null;
        target.delete = null;
    }
}
