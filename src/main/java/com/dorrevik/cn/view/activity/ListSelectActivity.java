/*
 * Shows a list of choices passed in the intent and lets the user toggle them, either one at a time
 * or several when selectOne is false. When the toolbar "ok" action is pressed, fromType decides
 * where the selection goes. Types 1 and 110 write the first selected item to the BLE device and
 * then save it on the server. Types 2, 3 and 4 call ParamPresenter directly, and any other type
 * returns listBean to the caller unchanged. The presenter's result callbacks dispatch an EventBus
 * event, hand listBean back with result code 10000 and finish. onCreate sets fromType before
 * anything else, and initViews uses it for the toolbar colour and to route the ok action.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.clj.fastble.exception.BleException;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.ListSelectAdapter;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.ListSelectBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SelectBean;
import com.dorrevik.cn.bean.SetParamBean;
import com.dorrevik.cn.bean.TagBean;
import com.dorrevik.cn.bluetooth.DataCallback;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.bluetooth.ResultCallback;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ParamPresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListSelectActivity extends BaseActivity implements MedicationEditView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    private ListSelectAdapter adapter;
    /**
     * Working list that backs the adapter and that the ok handler and every submit path read
     * selection state from.
     */
    private ArrayList<SelectBean> selectBeans;
    private ListSelectBean listBean;
    /**
     * When true, toggleSelect clears every item before flipping the tapped one, which makes the
     * list single-choice.
     */
    private boolean selectOne = false;
    /**
     * 1 selects the M105 theme and BLE path, and 110 the M11X theme and BLE path. 2, 3 and 4
     * select server paths with the M126 theme. Any other value, including the default 0, just
     * returns the list.
     */
    private int fromType = 0;
    /**
     * Device address checked with isConnected before any BLE command. It is null when the "mac"
     * extra is absent.
     */
    private String mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromType must be read here because the theme has to be set before setContentView
        // inflates the layout, or the theme will not apply to it.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            setTheme(R.style.M105AppTheme);
        } else if (fromType == 110) {
            setTheme(R.style.M11XAppTheme);
        } else {
            setTheme(R.style.M126AppTheme);
        }
        setContentView(R.layout.activity_list_select);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ParamPresenter(this);
    }

    @Override
    public void initViews() {
        // The "data" extra is expected to hold a ListSelectBean. Its getSelectBeanList is called
        // without a null check further down.
        listBean = (ListSelectBean) getIntent().getSerializableExtra("data");
        selectOne = getIntent().getBooleanExtra("selectOne", false);
        mac = getIntent().getStringExtra("mac");
        if (fromType == 1) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getIntent().getStringExtra("title"), true);
        } else if (fromType == 110) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getIntent().getStringExtra("title"), true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        }
        // The ok action first requires at least one selected item. It then routes by fromType, and
        // every branch except the default works on the presenter or BLE asynchronously instead of
        // finishing here.
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判读是否有选中
                boolean select = false;
                // Stops at the first selected item. If none is found, a toast asks the user to
                // select and the activity stays open.
                for (SelectBean bean : selectBeans) {
                    if (bean.isSelect()) {
                        select = true;
                        break;
                    }
                }
                if (!select) {
                    ToastUtils.showLongToast(getString(R.string.select));
                    return;
                }
                switch (fromType) {
                    case 1: //发送蓝牙指令到105
                        applyBleSettings();
                        break;
                    case 110: // 发送蓝牙指令到110
                        applyBleSettings11x();
                        break;
                    case 2: //提交表单
                        submitFormatSettings();
                        break;
                    case 3://提交单独的参数
                        submitSingleValue();
                        break;
                    case 4:
                        attachPresenter();
                        break;
                    // Returns listBean to the caller with result code 10000 without any network or
                    // BLE call.
                    default:
                        Intent intent = new Intent();
                        intent.putExtra("data", listBean);
                        setResult(10000, intent);
                        finish();
                        break;
                }
            }
        });
        // Vertical linear list. Taps go through toggleSelect, which re-sets the adapter data each
        // time so the checked state is redrawn.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ListSelectAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SelectBean>() {
            @Override
            public void onItemClick(int position, SelectBean data) {
                toggleSelect(data);
            }
        });
        // Copies the intent list's item references into the working list before the adapter
        // receives it.
        selectBeans = new ArrayList<>();
        selectBeans.addAll(listBean.getSelectBeanList());
        adapter.setData(selectBeans);
    }

    /**
     * Besides presenter use, the BLE paths call this when isActive reports no network, so it only
     * shows the network-error toast.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }


    /**
     * Worked example with selectOne set: A is selected and the user taps B, so all items are
     * cleared and B flips to true, leaving only B. Tapping A while A is selected also clears
     * everything and flips A back to true, so in single mode a tap never deselects. Without
     * selectOne, only the tapped item flips.
     */
    private void toggleSelect(SelectBean bean) {
        if (selectOne) {
            for (SelectBean selectBean : selectBeans) {
                selectBean.setSelect(false);
            }
        }
        bean.setSelect(!bean.isSelect());
        adapter.setData(selectBeans);
    }

    /**
     * 发送某一个参数到服务器
     */
    private void sendParam(SelectBean selectBean) {
        //新增保存参数
        SetParamBean param = new SetParamBean();
        // Builds a single-entry parameter set whose key is the item id and whose value is the item
        // value, for the device named by the "kang_device_id" extra. Only the BLE success
        // callbacks call this, so the server is updated only after the device accepts the value.
        param.setKang_device_id(getIntent().getStringExtra("kang_device_id"));
        List<TagBean> params = new ArrayList<>();
        TagBean tag = new TagBean();
        tag.setParam_key(selectBean.getId());
        tag.setParam_value(selectBean.getValue());
        params.add(tag);

        param.setParams(params);
        ((ParamPresenter) presenter).saveParam(param);
    }

    /**
     * Acts only on the first selected item, because of the break. It checks the device connection
     * first: if disconnected, it shows a toast, dispatches event 40 and returns. It then checks
     * the network and returns if it is down. Each of the four known ids maps to its own device
     * command, with success leading to sendParam and failure to an error toast. Any other id sends
     * nothing. Integer.parseInt throws on a non-numeric value.
     */
    private void applyBleSettings() {
        for (final SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                if (!M105BleController.getInstance().isConnected(mac)) {
                    ToastUtils.showShortToast(R.string.m105_device_not_connect);
                    EventBus.getInstance().dispatchEvent(40, null);
                    return;
                }
                if (!isActive()) {
                    hideLoading();
                    return;
                }
                //开始发指令到105
                if (selectBean.getId().equals("alarm_voice")) {
                    M105BleController.getInstance().getDeviceState().sendCommand82(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }

                        @Override
                        public void onError(BleException exception) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                        }
                    });
                } else if (selectBean.getId().equals("alarm_ring")) {
                    M105BleController.getInstance().getDeviceState().sendCommand81(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }

                        @Override
                        public void onError(BleException exception) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                        }
                    });
                } else if (selectBean.getId().equals("time_format")) {
                    M105BleController.getInstance().getDeviceState().sendCommand80(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }

                        @Override
                        public void onError(BleException exception) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                        }
                    });
                } else if (selectBean.getId().equals("keypad_tone")) {
                    List<Map<String, Object>> messages = new ArrayList<>();
                    Map<String, Object> message = new HashMap<>();
                    // Sent as one TLV message with a one-byte payload. The int value is cast to
                    // byte, which keeps the low 8 bits, so for example 200 becomes -56.
                    message.put("tag", (byte) 90);
                    message.put("size", (byte) 1);
                    message.put("parameters", new byte[]{(byte) Integer.parseInt(selectBean.getValue())});
                    messages.add(message);
                    M105BleController.getInstance().getDeviceState().sendTlvType6(this, messages, false, new ResultCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }

                        @Override
                        public void onError(int code, String errorMessage) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + errorMessage);
                        }
                    });
                }
                break;
            }
        }
    }
    /**
     * Follows the same steps, checks and commands as applyBleSettings through the same controller
     * and callbacks. It is chosen only when fromType is 110.
     */
    private void applyBleSettings11x() {
        for (final SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                if (!M105BleController.getInstance().isConnected(mac)) {
                    ToastUtils.showShortToast(R.string.m105_device_not_connect);
                    EventBus.getInstance().dispatchEvent(40, null);
                    return;
                }
                if (!isActive()) {
                    hideLoading();
                    return;
                }
                if (selectBean.getId().equals("alarm_voice")) {
                    M105BleController.getInstance().getDeviceState().sendCommand82(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }
                        @Override
                        public void onError(BleException exception) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                        }
                    });
                } else if (selectBean.getId().equals("alarm_ring")) {
                    M105BleController.getInstance().getDeviceState().sendCommand81(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }

                        @Override
                        public void onError(BleException exception) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                        }
                    });
                } else if (selectBean.getId().equals("time_format")) {
                    M105BleController.getInstance().getDeviceState().sendCommand80(this, Integer.parseInt(selectBean.getValue()), new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }

                        @Override
                        public void onError(BleException exception) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                        }
                    });
                } else if (selectBean.getId().equals("keypad_tone")) {
                    List<Map<String, Object>> messages = new ArrayList<>();
                    Map<String, Object> message = new HashMap<>();
                    message.put("tag", (byte) 90);
                    message.put("size", (byte) 1);
                    message.put("parameters", new byte[]{(byte) Integer.parseInt(selectBean.getValue())});
                    messages.add(message);
                    M105BleController.getInstance().getDeviceState().sendTlvType6(this, messages, false, new ResultCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            sendParam(selectBean);
                        }

                        @Override
                        public void onError(int code, String errorMessage) {
                            ToastUtils.showShortToast(getString(R.string.set_105_error) + errorMessage);
                        }
                    });
                }
                break;
            }
        }
    }


    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Dispatches event 35 with listBean, then returns listBean to the caller with result code
     * 10000 and finishes.
     */
    @Override
    public void showM105Param(M105ParamBean bean) {
        EventBus.getInstance().dispatchEvent(35, listBean);
        Intent intent = new Intent();
        intent.putExtra("data", listBean);
        setResult(10000, intent);
        finish();
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * 发到服务器
     */
    private void submitFormatSettings() {
        for (SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                if (selectBean.getId().equals("time_format")) {
                    ((ParamPresenter) presenter).saveSchedule(null, null, null, "" + Integer.parseInt(selectBean.getValue()), null, null, getIntent().getIntExtra("device_id", 0));
                } else if (selectBean.getId().equals("date_format")) {
                    ((ParamPresenter) presenter).saveSchedule(null, "" + Integer.parseInt(selectBean.getValue()), null, null, null, null, getIntent().getIntExtra("device_id", 0));
                } else if (selectBean.getId().equals("vol_format")) {
                    ((ParamPresenter) presenter).saveSchedule("" + Integer.parseInt(selectBean.getValue()), null, null, null, null, null, getIntent().getIntExtra("device_id", 0));
                } else if (selectBean.getId().equals("language_format")) {
                    ((ParamPresenter) presenter).saveSchedule(null, null, "" + Integer.parseInt(selectBean.getValue()), null, null, null, getIntent().getIntExtra("device_id", 0));
                }
            }
        }
    }

    /**
     * Passes the first selected item's value to loadDateTimeFormat as a raw string, without the
     * integer parsing the other paths use.
     */
    private void submitSingleValue() {
        for (SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                ((ParamPresenter) presenter).loadDateTimeFormat(selectBean.getValue(), getIntent().getIntExtra("device_id", 0));
                break;
            }
        }
    }

    /**
     * Parses the first selected item's value as an int and sends it with the schedule extras.
     * Missing int extras default to 0 and missing date strings are null.
     */
    private void attachPresenter() {
        for (SelectBean selectBean : selectBeans) {
            if (selectBean.isSelect()) {
                ((ParamPresenter) presenter).loadMedication(getIntent().getIntExtra("device_id", 0),
                        getIntent().getIntExtra("always_use", 0),
                        Integer.parseInt(selectBean.getValue()),
                        getIntent().getIntExtra("cid", 0),
                        getIntent().getStringExtra("start_date"),
                        getIntent().getStringExtra("end_date"),
                        getIntent().getIntExtra("plan_id", 0));
                break;
            }
        }
    }

    /**
     * Dispatches event 49 carrying the server's bean, but the activity result still carries
     * listBean, not that bean.
     */
    @Override
    public void showDateTimeFormat(DateTimeFormatBean bean) {
        EventBus.getInstance().dispatchEvent(49, bean);
        Intent intent = new Intent();
        intent.putExtra("data", listBean);
        setResult(10000, intent);
        finish();
    }

    /**
     * Dispatches event 23 with the medication result, then returns listBean with result code 10000
     * and finishes.
     */
    @Override
    public void showMedication(MedicationBean medicationBean) {
        EventBus.getInstance().dispatchEvent(23, medicationBean);
        Intent intent = new Intent();
        intent.putExtra("data", listBean);
        setResult(10000, intent);
        finish();
    }

    @Override
    public void initContent() {

    }
}
