/*
 * Lists notice entries for device types in a vertical RecyclerView and opens a push-settings
 * screen for the entry tapped. initViews sets up the list with an empty adapter and then asks
 * TypeListPresenter for the entries. showDeviceNotices refills the one shared list and hands it
 * back to the adapter. An entry whose equipment series is "1" opens PushSettingNewActivity; every
 * other entry opens PushSettingM105Activity.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.DeviceNoticeAdapter;
import com.dorrevik.cn.bean.DeviceNoticeBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.TypeListPresenter;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceNoticeActivity extends BaseActivity implements DeviceNoticeView {
    /**
     * The single list the adapter is given. It is refilled in place, never replaced.
     */
    private ArrayList<DeviceNoticeBean> notices;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.record_rv) RecyclerView recyclerView;

    private DeviceNoticeAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_notice);
        ButterKnife.bind(this);
    }

    @Override public BasePresenter createPresenter() {
        return new TypeListPresenter(this);
    }

    @Override public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.select_device_type), true);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DeviceNoticeAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceNoticeBean>() {
            @Override public void onItemClick(int adapterPosition, DeviceNoticeBean value) {
                // Only the exact string "1" selects the new push-settings screen; a null series
                // would throw here.
                if (value.getEquipment_series().equals("1")) {
                    NavigationUtil.startActivity(DeviceNoticeActivity.this, PushSettingNewActivity.class, false);
                } else {
                    NavigationUtil.startActivity(DeviceNoticeActivity.this, PushSettingM105Activity.class, false);
                }
            }
        });


        notices = new ArrayList<>();
        // The adapter starts empty, so the list shows nothing until the fetch result arrives.
        adapter.addData(notices);

        ((TypeListPresenter) presenter).fetchTypeList();
    }

    @Override public void initContent() {

    }

    @Override public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Reports network connectivity, not whether the activity is in the foreground.
     */
    @Override public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * Clears before adding, so each result replaces the previous entries rather than appending. An
     * empty result leaves an empty list.
     */
    @Override public void showDeviceNotices(List<DeviceNoticeBean> result) {
        notices.clear();
        notices.addAll(result);
        adapter.setData(notices);
    }
}
