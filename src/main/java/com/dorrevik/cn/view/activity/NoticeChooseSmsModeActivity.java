/*
 * Lets the user pick an SMS mode for a device from a list and return it to the caller. initViews
 * reads the device id and the currently selected key from the intent. initContent sets up a
 * non-refreshing vertical list, registers the click handler and asks the NoticeSmsPresenter to
 * load modes for the device. Results arrive through the SmsModeView callbacks, where showSmsModes
 * flags the selected mode and refills the adapter. A tapped item is sent back as the "data" extra
 * with result code 1000, and the screen closes.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.NoticeSmsModeAdapter;
import com.dorrevik.cn.bean.NoticeSmsModeBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NoticeSmsPresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

import java.util.ArrayList;
import java.util.List;

public class NoticeChooseSmsModeActivity extends BaseActivity implements SmsModeView {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    private NoticeSmsModeAdapter adapter;
    private int deviceId;
    /**
     * Key of the mode to show as chosen, read from the "select" extra. It is null if the caller
     * passed none, and then no mode with a non-null key is flagged.
     */
    private String selectedKey;
    /**
     * Created empty in initContent; showSmsModes empties and refills it in place with the last
     * loaded modes.
     */
    private List<NoticeSmsModeBean> modes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_choose_sms_mode);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new NoticeSmsPresenter(this);
    }

    @Override
    public void initViews() {
        deviceId = getIntent().getExtras().getInt("device_id");
        selectedKey = getIntent().getExtras().getString("select");
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.sms_mode), true);
    }

    @Override
    public void initContent() {
        modes = new ArrayList<>();
        // Pull-down refresh and push-up load are both disabled, so the list content comes only
        // from the presenter load started at the end of initContent.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        // This call comes after setLinearLayout, so the vertical LinearLayoutManagerPlus set here
        // is the manager in effect.
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManagerPlus(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new NoticeSmsModeAdapter();
        recyclerView.setAdapter(adapter);
        // The list is still empty at this point; items arrive later through showSmsModes.
        adapter.addData(modes);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // hand the chosen mode back to the caller
                Intent intent = new Intent();
                // The cast relies on this adapter passing NoticeSmsModeBean items as the click
                // data. The caller reads the bean back under "data".
                intent.putExtra("data", (NoticeSmsModeBean) data);
                setResult(1000, intent);
                finish();

            }
        });
        ((NoticeSmsPresenter) presenter).loadNoticeSms(deviceId);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Here "active" means the device has a network connection, as reported by NetworkUtils.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showSmsModes(List<NoticeSmsModeBean> modes) {
        // mark the mode passed in as "select" as the current one
        for (int i = 0; i < modes.size(); i++) {
            // Example: with selectedKey "b" and keys a, b, c, only the second bean ends up with
            // select true. Every other bean is set to false, so flags from an earlier load are
            // cleared. A bean with a null key would throw here.
            if (modes.get(i).getKey().equals(selectedKey)) {
                modes.get(i).setSelect(true);
            } else {
                modes.get(i).setSelect(false);
            }
        }
        // The field is emptied and refilled rather than reassigned, while the adapter is given the
        // incoming list itself.
        this.modes.clear();
        this.modes.addAll(modes);
        adapter.setData(modes);
    }
}
