/*
 * Wraps LinearLayoutManager's layout pass so that an IndexOutOfBoundsException thrown while laying
 * out children is printed and swallowed instead of ending the app.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager for the lists whose adapters get their data replaced while a layout pass is
 * pending (nested drug lists inside rows, lists fed by setData). RecyclerView then throws
 * IndexOutOfBoundsException ("Inconsistency detected"); the pass is dropped here and the next one,
 * started by the adapter's notify call, lays out the new data.
 */
public class LinearLayoutManagerPlus extends LinearLayoutManager {

    public LinearLayoutManagerPlus(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
