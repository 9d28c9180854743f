/*
 * Connects ManualConnectActivity's view fields and click handler to its inflated layout: bind
 * looks up each view by id in source through the finder, casts it to the field's type and stores
 * it, and unbind clears the six stored fields. Clicks on tv_hint and next_step both go to the same
 * onViewClicked, which tells them apart by view id.
 */
package com.dorrevik.cn.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.cn.R;

public class ManualConnectActivity$$ViewBinder<T extends ManualConnectActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field or method in that error, so renaming a field means changing this text too.
        target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
        target.rvRecord = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'"), R.id.rv_record, "field 'rvRecord'"));
        // tv_hint is looked up once and reused because it feeds both a field and a click listener;
        // next_step below gets only a listener and is never stored.
        View hintView = (View)finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onViewClicked'");
        target.tvHint = ((TextView)finder.castView(hintView, R.id.tv_hint, "field 'tvHint'"));
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // first one, so a quick double tap triggers one call.
        hintView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.tvMemo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_memo, "field 'tvMemo'"), R.id.tv_memo, "field 'tvMemo'"));
        target.ivPic = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'"));
        target.swipeRefreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'"), R.id.refreshlayout, "field 'swipeRefreshLayout'"));
        ((View)finder.findRequiredView(source, R.id.next_step, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Only the fields are cleared; the click listeners stay attached to their views.
        target.toolbar = null;
        target.rvRecord = null;
        target.tvHint = null;
        target.tvMemo = null;
        target.ivPic = null;
        target.swipeRefreshLayout = null;
    }
}
