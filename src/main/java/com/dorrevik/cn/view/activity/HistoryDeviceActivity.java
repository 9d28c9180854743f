/*
 * Shows the devices the user used before in a pull-to-refresh list, and lets the user rebind one
 * or open its detail screen. initViews builds the list and asks the EquipmentPresenter for
 * history. The presenter answers through the EquipmentView callbacks: showHistory fills the list,
 * and updateEquipment branches on the device's bundle status. The activity also listens on the
 * shared EventBus from initContent until onDestroy, and event 48 closes it; both onEquipmentEmpty
 * and showEquipment send that event.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.HistoryDeviceAdapter;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HistoryAllBean;
import com.dorrevik.cn.bean.HistoryDeviceBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;

public class HistoryDeviceActivity extends BaseActivity implements EquipmentView, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    private HistoryDeviceAdapter adapter;
    /**
     * Created once in initViews and handed to the adapter there; showHistory refills this same
     * instance rather than replacing it.
     */
    private ArrayList<HistoryDeviceBean> historyList;

    @Override
    public void showHistory(HistoryAllBean historyAllBean) {
        // Stops the spinner only while the layout is shown; hideLoading and showMessage use the
        // same guard.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Relies on initViews having created historyList and adapter. Clearing before adding makes
        // each response replace the list, e.g. a refresh returning 3 items after 5 leaves 3, not
        // 8.
        historyList.clear();
        historyList.addAll(historyAllBean.getList());
        adapter.setData(historyList);
        // An empty response shows the no-data text, and any item hides it.
        tvNoData.setVisibility(historyList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateEquipment(final EquipmentBean equipment) {
        // Statuses other than 1, 2 and 3 fall through with no action.
        switch (equipment.getBundle_status()) {
            case 1:
                if (equipment.getIs_m105() == 1) {
                    // Names the device by the box string plus the serial's last four characters,
                    // e.g. serial 'AB123456' gives the suffix '3456'; the serial must be at least
                    // four characters long for substring to succeed.
                    String name = getString(R.string.box) + equipment.getDevice_sn()
                            .substring(equipment.getDevice_sn().length() - 4);
                    ((EquipmentPresenter) presenter).updateEquipment(null, equipment.getProduct_sn(), name);

                } else {
                    // Other devices in status 1 go to NewEquipmentActivity, with the whole bean
                    // under the key 'result'.
                    final Intent intent = new Intent(HistoryDeviceActivity.this, NewEquipmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", equipment);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 2:
                ToastUtils.showShortToast(getString(R.string.binding_equipment));
                break;
            case 3:
                if (equipment.getIs_m105() == 1) {
                    ToastUtils.showShortToast(R.string.binding_equipment);
                } else {
                    // Asks for confirmation before querying the device again by its serial;
                    // cancelling only closes the dialog.
                    final SelectDialog dialog = new SelectDialog(HistoryDeviceActivity.this, getString(R.string.bundle_other));
                    dialog.show();
                    dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            ((EquipmentPresenter) presenter).queryEquipment(equipment.getDevice_sn(), null);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Besides stopping the refresh spinner, this shows the network error message.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // Registers for EventBus events; onDestroy removes the same registration.
        EventBus.getInstance().addListener(this);
    }

    @Override
    public void onEquipmentEmpty() {
        // Event 48 makes this activity's onEvent call finish, so an empty equipment result closes
        // the screen.
        EventBus.getInstance().dispatchEvent(48, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_device);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.history_device), true);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh reloads history with false, while the first load at the end of
            // initViews passes true.
            @Override
            public void onRefresh() {
                ((EquipmentPresenter) presenter).loadHistory(false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HistoryDeviceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnBindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each bind button with its HistoryDeviceBean for this cast
                // to work.
                HistoryDeviceBean bean = (HistoryDeviceBean) v.getTag();
                ((EquipmentPresenter) presenter).bindDevice(bean.getDevice_sn(), null);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HistoryDeviceBean>() {
            @Override
            public void onItemClick(int position, HistoryDeviceBean data) {
                // HistoryDeviceDetailActivity reads this bean back from the 'data' extra in its
                // initViews.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                NavigationUtil.startActivity(HistoryDeviceActivity.this,
                        HistoryDeviceDetailActivity.class, bundle, false);
            }
        });

        // The list is created and handed to the adapter before the first loadHistory call below.
        historyList = new ArrayList<>();
        adapter.addData(historyList);

        ((EquipmentPresenter) presenter).loadHistory(true);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while the device has a network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showEquipment(EquipmentBean equipment) {
        // As with onEquipmentEmpty, an equipment result also closes this screen through event 48.
        EventBus.getInstance().dispatchEvent(48, null);
    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onEvent(int eventCode, Object object) {
        switch (eventCode) {
            // Only code 48 is handled; other codes are ignored.
            case 48:
                finish();
                break;
        }
    }
}
