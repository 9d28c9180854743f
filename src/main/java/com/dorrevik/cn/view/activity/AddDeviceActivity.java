/*
 * Add-device screen that lists devices loaded by AddDevicePresenter. initViews sets up the toolbar
 * with a scan icon, a vertical RecyclerView and its adapter, then asks the presenter to load. The
 * presenter answers through the AddDeviceView callbacks, and showAddDevices refills the devices
 * list the adapter already holds. Both the scan icon and any list row open ScanActivity.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.AddDeviceAdapter;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.bean.AddDeviceBean;
import com.dorrevik.cn.presenter.AddDevicePresenter;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity implements AddDeviceView{

    @Bind(R.id.record_rv) RecyclerView recyclerView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    private AddDeviceAdapter adapter;
    private ArrayList<AddDeviceBean> devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
    }


    @Override
    public BasePresenter createPresenter() {
        return new AddDevicePresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this,toolbar,getString(R.string.device_add),true);
        // The right toolbar item gets empty text and the saoyisao icon; clicking it opens
        // ScanActivity.
        ToolbarUtils.setupRightText(this,toolbar, "", R.mipmap.saoyisao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.startActivity(AddDeviceActivity.this, ScanActivity.class, false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddDeviceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int positon, Object data) {
                NavigationUtil.startActivity(AddDeviceActivity.this, ScanActivity.class, false);
            }
        });
        // The adapter receives this list before loading starts, and showAddDevices later fills
        // this same object, so it must exist before any presenter callback arrives.
        devices = new ArrayList<>();
        adapter.addData(devices);
        ((AddDevicePresenter)presenter).loadAddDevices();
    }

    @Override
    public void initContent() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        // Shows the network-error message as a long toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showAddDevices(List<AddDeviceBean> list) {
        // Clears and refills the list in place instead of replacing it, so the reference given to
        // the adapter in initViews stays current; an empty result leaves the list empty.
        devices.clear();
        devices.addAll(list);
        adapter.setData(devices);
    }


}
