/*
 * Shows the equipment list for one id passed in the launching intent's extras under "cid".
 * initViews reads the id and sets up the toolbar. initContent then configures the list with pull
 * and push refresh turned off, attaches an adapter whose item clicks come back to this activity,
 * and asks the presenter to load equipment for that id. The presenter answers through
 * showCurrentEquipments, showMessage and hideLoading, and calls isActive to learn whether the
 * device has a network connection.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.CurrentEquipmentAdapter;
import com.dorrevik.cn.bean.CurrentEquipmentBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.CurrentEquipmentPresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentEquipmentActivity extends BaseActivity
        implements CurrentEquipmentView, BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Set in initViews and passed to the presenter in initContent, so initViews must run first.
     */
    private int cid;
    private CurrentEquipmentAdapter adapter;
    private List<CurrentEquipmentBean> equipments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new CurrentEquipmentPresenter(this);
    }

    @Override
    public void initViews() {
        // getExtras() returns null when the intent carries no extras, and this call then throws.
        cid = getIntent().getExtras().getInt("cid");
        equipments = new ArrayList<>();
        List<String> title = new ArrayList<>();
        List<Integer> color = new ArrayList<>();
        List<Integer> image = new ArrayList<>();
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.current_equipment), true);
    }

    @Override
    public void showCurrentEquipments(List<CurrentEquipmentBean> datas) {
        // Replaces the adapter's rows with the loaded data. The adapter is only created in
        // initContent, so this needs initContent to have run.
        adapter.setData(datas);
    }

    @Override
    public void initContent() {
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new CurrentEquipmentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Seeds the adapter with the list made in initViews, which is still empty at this point.
        adapter.addData(equipments);
        ((CurrentEquipmentPresenter) presenter).loadCurrentEquipments(cid);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Answers with whether the device currently has a network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows the network-error string as a long toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void onItemClick(int position, Object item) {

    }
}
