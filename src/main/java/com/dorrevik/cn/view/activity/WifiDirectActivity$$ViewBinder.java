/*
 * Binds the find button and the peer list to their views by id, both required, and sets them to
 * null on unbind so the activity no longer holds them.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class WifiDirectActivity$$ViewBinder<T extends WifiDirectActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id or a wrong view type fails here, with the quoted field name in the error
     * message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.find, "field 'find'");
        target.find = finder.castView(view, R.id.find, "field 'find'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.find = null;
        target.mRecyclerView = null;
    }
}
