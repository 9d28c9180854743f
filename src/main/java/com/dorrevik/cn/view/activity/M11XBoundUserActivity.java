/*
 * Lists the users bound to one device and lets the current user make someone admin, unbind another
 * user, or unbind themselves. initViews reads the device, device id and role from the intent, then
 * initContent builds the list and asks BoundUserPresenter for the users, which arrive in
 * showBoundUsers. onAction records the chosen action in act and shows a confirmation dialog whose
 * confirm button calls the presenter. The callbacks onBoundUsersEmpty and onBindDone then read act
 * to decide between reloading the list and clearing the stored device before returning to
 * MainAllActivity.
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

public class M11XBoundUserActivity extends BaseActivity implements BoundUserView, BoundUserAdapter.UserActionListener<BoundUserBean> {
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_rv)
    PullLoadMoreRecyclerView recyclerView;

    private BoundUserAdapter adapter;
    /**
     * The int extra "device_id" stored as a string; bindUser parses it back to an int.
     */
    private String deviceId;
    /**
     * Comes from the "role" extra rather than from device; 1 unlocks the admin-only paths.
     */
    private int role;
    /**
     * 1 means make admin, 2 means unbind another user, and 3 means an admin unbinding themselves.
     * It is set in onAction before the request is sent.
     */
    private int act;
    /**
     * Starts empty in initViews and is replaced by each showBoundUsers result.
     */
    private List<BoundUserBean> users;
    private HomeDeviceBean device;

    /**
     * Example: after another user is unbound (act 2) the list reloads and the screen stays; for
     * any other act, role 1 clears the stored device and leaves, and other roles go straight to
     * tab 0.
     */
    @Override
    public void onBoundUsersEmpty() {
        EventBus.getInstance().dispatchEvent(14, null);
        ToastUtils.showShortToast(getString(R.string.success));
        if (act == 2) {
            ((BoundUserPresenter) presenter).loadBoundUsersByAccount(deviceId);
            return;
        }
        if (role == 1) {
            clearDeviceAndExit(act);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            NavigationUtil.startActivity(M11XBoundUserActivity.this, MainAllActivity.class, bundle, true);
        }
    }

    @Override
    public void initContent() {
        // Uses role, users and deviceId, so initViews must have run first; pull and push refresh
        // are both off, so reloads come from the presenter calls in this class.
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.unbound_and_admin), true);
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
    public void initViews() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // getInt returns 0 when "device_id" or "role" is absent, which makes deviceId "0" and role
        // 0.
        deviceId = String.valueOf(getIntent().getExtras().getInt("device_id"));
        role = getIntent().getExtras().getInt("role");

        users = new ArrayList<>();
    }

    @Override
    public void onBindDone() {
        // Drops the Bluetooth link and raises event 17, then exits through clearDeviceAndExit with
        // the current act.
        M105BleController.getInstance().disconnectAndNotify();
        EventBus.getInstance().dispatchEvent(17, null);
        ToastUtils.showShortToast(getString(R.string.change_password_success));
        clearDeviceAndExit(act);
    }

    @Override
    public void showBoundUsers(List<BoundUserBean> data) {
        users = data;
        adapter.setData(users);
    }

    public void clearDeviceAndExit(int type) {
        // The three stored m105 device keys are emptied before navigating away.
        UserPreferences.getInstance().putString("m105_device", "");
        UserPreferences.getInstance().putString("m105_device_crc", "");
        UserPreferences.getInstance().putString("m105_device_id", "");

        EventBus.getInstance().dispatchEvent(32, null);
        ToastUtils.showShortToast(getString(R.string.change_password_success));
        // For type 3 the Bluetooth link is dropped when the connection state reads 2; for every
        // other type the two MAC-suffixed keys are emptied instead.
        if (type == 3) {
            //1.管理员解绑自己
            if (M105BleController.getInstance().getConnectionState(device.getBluetoothMac()) == 2) {
                M105BleController.getInstance().disconnectAndNotify();
            }
        } else {
            UserPreferences.getInstance().putString(device.getBluetoothMac() + "-1", "");
            UserPreferences.getInstance().putString(device.getBluetoothMac() + "-2", "");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        // Returns to MainAllActivity on tab 0.
        NavigationUtil.startActivity(M11XBoundUserActivity.this, MainAllActivity.class, bundle, true);


    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onAction(View view, int position, final BoundUserBean data) {
        String text = null, content = null;
        // For any other view id, text and content stay null and act keeps its previous value, so
        // the branch chosen below follows the last action.
        switch (view.getId()) {
            case R.id.administrator:
                text = getString(R.string.administrator);
                content = getString(R.string.sure_admin);
                act = 1;
                break;
            case R.id.un_bound:
                text = getString(R.string.unbound);
                content = getString(R.string.sure_unbunding);
                act = 2;
                break;
        }

        // The stored "uid" must be an integer string, or this throws NumberFormatException. Acting
        // on yourself takes precedence over the tapped button: it always sends setParam(deviceId,
        // 1), and act becomes 3 for an admin and 0 for anyone else.
        if (Integer.parseInt(UserPreferences.getInstance().getString("uid")) == data.getUid()) {
            String hint;
            if (role == 1) {
                act = 3;
                hint = getString(R.string.sure_clean_admin);
            } else {
                act = 0;
                hint = getString(R.string.sure_clean);
            }

            final SelectDialog dialog = new SelectDialog(this, hint,
                    getString(R.string.ok), getString(R.string.cancel));
            dialog.show();
            dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).setParam(deviceId, 1);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } else if (act == 1) {
            final SelectDialog dialog = new SelectDialog(this, content);
            dialog.show();
            dialog.setHint(text);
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
            final SelectDialog dialog = new SelectDialog(this, content);
            dialog.show();
            dialog.setHint(text);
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
}
