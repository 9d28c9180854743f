/*
 * Shows the drug storage record screen. onCreate inflates activity_drug_storage, and initViews
 * then sets up the bound RecyclerView with a vertical linear layout manager, default item
 * animations and a DrugStorageAdapter. initContent loads nothing, and createPresenter supplies no
 * presenter.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.DrugStorageAdapter;
import com.dorrevik.cn.presenter.BasePresenter;

/**
 * 药品存放记录 界面
 *
 */
public class DrugStorageActivity extends BaseActivity{

    @Bind(R.id.record_rv)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private DrugStorageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_storage);
    }

    @Override
    public void initViews() {
        // recyclerView must already be bound from the activity_drug_storage layout, or these calls
        // fail on null.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DrugStorageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter.
        return null;
    }
}
