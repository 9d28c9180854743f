/*
 * Lists the users bound to one device and lets the current user hand over the administrator role,
 * unbind another user or unbind themselves, each after a confirmation dialog. initViews reads the
 * device, its id and the caller's role from the intent. initContent sets up the list and asks
 * BoundUserPresenter for the users, which come back in showBoundUsers. The choice made in onAction
 * is kept in pendingAction so that the presenter callbacks onBindDone and onBoundUsersEmpty can
 * decide whether to reload, clear the stored device binding or return to the main screen.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BoundUserAdapter;
import com.dorrevik.cn.bean.BoundUserBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.BoundUserPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class M105BoundUserActivity extends BaseActivity implements BoundUserView, BoundUserAdapter.UserActionListener<BoundUserBean> {

    @Bind(R.id.user_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts empty so the adapter has a list before the first load; showBoundUsers later replaces
     * the reference with the presenter's list.
     */
    private List<BoundUserBean> users;
    private BoundUserAdapter adapter;
    private String deviceId;
    /**
     * Read from the "role" int extra and passed to the adapter; role 1 picks the self-action code
     * and the exit path after an unbind.
     */
    private int role;
    /**
     * Set in onAction and read by later callbacks: 1 after the administrator button, 2 after the
     * unbind button, and 3 or 0 when the chosen user is the current one (3 for role 1).
     */
    private int pendingAction;
    private HomeDeviceBean device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_bound_user);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BoundUserPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void initViews() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // device_id arrives as an int extra and is kept as a string for the presenter. getExtras()
        // must not be null, and a missing key yields 0.
        deviceId = String.valueOf(getIntent().getExtras().getInt("device_id"));
        role = getIntent().getExtras().getInt("role");
        users = new ArrayList<>();

    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.unbound_and_admin), true);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();

        adapter = new BoundUserAdapter(role);
        recyclerView.setAdapter(adapter);
        adapter.addData(users);
        adapter.setListener(this);
        ((BoundUserPresenter) presenter).loadBoundUsersByAccount(deviceId);
    }

    @Override
    public void showBoundUsers(List<BoundUserBean> data) {
        this.users = data;
        adapter.setData(users);
    }

    //改变绑定用户状态
    @Override
    public void onAction(View v, int position, BoundUserBean data) {
        // If the clicked view is neither button, tips and content stay null and pendingAction
        // keeps its previous value.
        String tips = null, content = null;
        switch (v.getId()) {
            case R.id.administrator:    //正在改变的状态
                tips = getString(R.string.administrator);
                content = getString(R.string.sure_admin);
                pendingAction = 1;
                break;
            case R.id.un_bound:
                pendingAction = 2;
                tips = getString(R.string.unbound);
                content = getString(R.string.sure_unbunding);
                break;
        }

        // 当解绑或转让用户为自己时
        if (Integer.parseInt(UserPreferences.getInstance().getString("uid")) == data.getUid()) {
            // The stored "uid" must parse as an integer, or the check above throws. When the user
            // picked themselves, role 1 switches to action 3 and other roles clear the chosen
            // action. Confirming always sends setParam(deviceId, 1).
            String title;
            if (role == 1) {
                pendingAction = 3;
                title = getString(R.string.sure_clean_admin);
            } else {
                pendingAction = 0;
                title = getString(R.string.sure_clean);
            }
            SelectDialog dialog = new SelectDialog(this, title, getString(R.string.ok), getString(R.string.cancel));
            dialog.show();
            dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).setParam(deviceId, 1);
                    dialog.dismiss();
                }

            });
            return;
        }

        // 选择了转让管理员，再次提示操作
        if (pendingAction == 1) {
            SelectDialog dialog = new SelectDialog(this, content);
            dialog.show();
            dialog.setHint(tips);
            dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {

                @Override
                public void onConfirm() {
                    try {
                        ((BoundUserPresenter) presenter).bindUser(Integer.parseInt(deviceId), data.getUid());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

            });
        } else {
            // Every other action reaches setParam with code 2 and the chosen user's uid.
            SelectDialog dialog = new SelectDialog(this, content);
            dialog.show();
            dialog.setHint(tips);
            dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {

                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).setParam(deviceId, 2, data.getUid());
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

            });
        }
    }

    @Override
    public void onBindDone() {
        // After the bind succeeds, the Bluetooth link is dropped, event 17 is sent and the stored
        // binding is cleared through resetBindingAndExit with the current pendingAction.
        M105BleController.getInstance().disconnectAndNotify();
        EventBus.getInstance().dispatchEvent(17, null);
        ToastUtils.showShortToast(getString(R.string.change_password_success));
        resetBindingAndExit(pendingAction);
    }

    @Override
    public void onBoundUsersEmpty() {
        // Event 14 is sent in every case. Unbinding another user (action 2) reloads the list and
        // stays on this screen. Otherwise role 1 clears the binding and exits, and other roles
        // return to the main screen at tab 0 without clearing the stored keys.
        EventBus.getInstance().dispatchEvent(14, null);
        ToastUtils.showShortToast(getString(R.string.success));
        if (pendingAction == 2) {
            ((BoundUserPresenter) presenter).loadBoundUsersByAccount(deviceId);
        } else {
            if (role == 1) {
                resetBindingAndExit(pendingAction);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                NavigationUtil.startActivity(this, MainAllActivity.class, bundle, true);
            }
        }
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Despite its name, the role parameter receives a pending action code. With 3, the Bluetooth
     * link is dropped only when getConnectionState reports 2; any other code blanks the two
     * MAC-suffixed preference keys instead. Either way the three m105 device keys are blanked,
     * event 32 is sent and the main screen opens at tab 0.
     */
    public void resetBindingAndExit(int role) {
        UserPreferences.getInstance().putString("m105_device", "");
        UserPreferences.getInstance().putString("m105_device_crc", "");
        UserPreferences.getInstance().putString("m105_device_id", "");
        EventBus.getInstance().dispatchEvent(32, null);
        ToastUtils.showShortToast(getString(R.string.change_password_success));
        if (role == 3) {
            if (M105BleController.getInstance().getConnectionState(device.getBluetoothMac()) == 2) {
                M105BleController.getInstance().disconnectAndNotify();
            }
        } else {
            UserPreferences.getInstance().putString(device.getBluetoothMac() + "-1", "");
            UserPreferences.getInstance().putString(device.getBluetoothMac() + "-2", "");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        NavigationUtil.startActivity(this, MainAllActivity.class, bundle, true);
    }
}
