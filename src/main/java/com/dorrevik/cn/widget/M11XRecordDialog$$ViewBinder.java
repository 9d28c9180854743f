package com.dorrevik.cn.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class M11XRecordDialog$$ViewBinder<T extends M11XRecordDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks an id, and castView throws on a type
        // mismatch.
        view = finder.findRequiredView(source, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
        target.alarmSoundTv = finder.castView(view, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
        target.sure = finder.castView(view, R.id.sure, "field 'sure'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    }

    @Override
    public void unbind(T target) {
        // Clears the bound fields; any view use after this sees null.
        target.alarmSoundTv = null;
        target.recyclerView = null;
        target.title = null;
        target.ivClose = null;
        target.sure = null;
        target.cancel = null;
    }
}
