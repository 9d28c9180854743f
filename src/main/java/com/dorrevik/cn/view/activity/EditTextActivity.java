/*
 * Lets the user type a device name and submits it through an M105Presenter, while a background
 * thread loads region or country data from bundled JSON. fromType from the intent chooses the
 * theme, the toolbar colour and what OK does: 1 or 12 call fetchM105Param, 11 calls bindEquipment,
 * and anything else just closes. Either presenter reply, showDeviceName or showM105Param,
 * dispatches event 31 with the typed name and returns it under "data" with result code 10000.
 * initViews posts MSG_LOAD_DATA to the handler, which starts one loader thread; the loader fills
 * the lists and reports back through the handler.
 */
package com.dorrevik.cn.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.CountryBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.M105Presenter;
import com.dorrevik.cn.util.AssetTextReader;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.ClearEditText;

import java.util.ArrayList;

import org.json.JSONArray;

public class EditTextActivity extends BaseActivity implements M105ParamView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.et_input)
    ClearEditText etInput;

    /**
     * Filled by attachPresenter. For each province, provinceNames holds its city names and
     * cityAreas holds one area list per city, in the same order. A city without areas gets a
     * single empty string so the indexes stay aligned: cities A, B with no areas for B give [[a1,
     * a2], [""]].
     */
    private ArrayList<ArrayList<String>> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> cityAreas = new ArrayList<>();
    /**
     * Set on the main thread when a loader posts MSG_LOAD_SUCCESS.
     */
    private boolean dataReady;
    /**
     * Stays 0 when the extra is missing, which selects the M105 theme and makes OK simply finish.
     */
    private int fromType = 0;
    private int language;
    /**
     * Non-null after the first MSG_LOAD_DATA, so later load messages start no second thread.
     */
    private Thread loadThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 11) {
            setTheme(R.style.M126AppTheme);
        } else if (fromType == 12) {
            setTheme(R.style.M11XAppTheme);
        } else {
            setTheme(R.style.M105AppTheme);
        }
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new M105Presenter(this);
    }

    @Override
    public void initViews() {
        etInput.setText(getIntent().getStringExtra("content"));
        // Moves the cursor to the end of any prefilled text.
        if (!TextUtils.isEmpty(etInput.getText().toString())) {
            etInput.setSelection(etInput.getText().toString().length());
        }
        if (fromType == 11) {
            setTheme(R.style.M126AppTheme);
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green,
                    getIntent().getStringExtra("title"), true);
        } else if (fromType == 12) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x,
                    getIntent().getStringExtra("title"), true);
            setTheme(R.style.M11XAppTheme);
        } else {
            setTheme(R.style.M105AppTheme);
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue,
                    getIntent().getStringExtra("title"), true);
        }
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.ok), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (fromType) {
                            case 1:
                            case 12:
                                // The name must be non-blank after trimming, but the untrimmed
                                // text is what gets sent.
                                if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                                    ToastUtils.showShortToast(getString(R.string.write_equipment_name));
                                } else {
                                    ((M105Presenter) presenter).fetchM105Param(getIntent().getStringExtra("kang_device_id"), etInput.getText().toString());
                                }
                                break;
                            // Here the kang_device_id extra must be a decimal integer string;
                            // Integer.parseInt throws on null or on any other text.
                            case 11:
                                if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                                    ToastUtils.showShortToast(getString(R.string.write_equipment_name));
                                } else {
                                    ((M105Presenter) presenter).bindEquipment(Integer.parseInt(getIntent().getStringExtra("kang_device_id")),
                                            etInput.getText().toString());
                                }
                                break;
                            default:
                                finish();
                                break;
                        }
                    }
                });
        // Read before the load is posted; language 2 makes the loader read country codes instead
        // of provinces.
        language = UserPreferences.getInstance().getInt("language");
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void initContent() {

    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(EditTextActivity.this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showDeviceName(String deviceName) {
        // Sends the new name to event listeners, then hands it back to the caller as "data" with
        // result code 10000.
        EventBus.getInstance().dispatchEvent(31, etInput.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("data", etInput.getText().toString());
        setResult(10000, intent);
        finish();
    }

    @Override
    public void showM105Param(M105ParamBean model) {
        EventBus.getInstance().dispatchEvent(31, etInput.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("data", etInput.getText().toString());
        setResult(10000, intent);
        finish();
    }

    /**
     * MSG_LOAD_DATA starts loading; the other two are posted from the loader thread.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views and dataReady while the loader only posts messages. As an inner class it holds a
     * reference to the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (language == 2) {
                                    loadCountryCodes();
                                } else {
                                    attachPresenter();
                                }
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    dataReady = true;
                    break;
                case MSG_LOAD_FAILED:
                    Toast.makeText(EditTextActivity.this, getString(R.string.failure_to_get_data), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Runs on the loader thread. It reads province.json, parses it with parseProvinces, copies
     * each province's city and area names into the two lists, then posts MSG_LOAD_SUCCESS. After a
     * parse failure it works on the partial list, so MSG_LOAD_FAILED arrives before the success
     * message.
     */
    private void attachPresenter() {
        String strJson = new AssetTextReader().readAssetText(this, "province.json");
        ArrayList<JsonBean> provinceBeanList = parseProvinces(strJson);
        for (int i = 0; i < provinceBeanList.size(); i++) {
            ArrayList<String> provinceNameList = new ArrayList<>();
            ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
            for (int c = 0; c < provinceBeanList.get(i).getCityList().size(); c++) {
                String cityName = provinceBeanList.get(i).getCityList().get(c).getName();
                provinceNameList.add(cityName);

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串
                if (provinceBeanList.get(i).getCityList().get(c).getArea() == null
                        || provinceBeanList.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < provinceBeanList.get(i).getCityList().get(c).getArea().size(); d++) {
                        String areaName = provinceBeanList.get(i).getCityList().get(c).getArea().get(d);
                        city_AreaList.add(areaName);
                    }
                }
                cityNameList.add(city_AreaList);
            }
            provinceNames.add(provinceNameList);
            cityAreas.add(cityNameList);
        }
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Loader path for language 2: parses CountryCode.json, then posts MSG_LOAD_SUCCESS whether or
     * not parsing failed.
     */
    private void loadCountryCodes() {
        String strJson = new AssetTextReader().readAssetText(this, "CountryCode.json");
        parseCountries(strJson);
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is re-serialized and mapped to a bean by Gson.fromJson. Any exception, including
     * a non-object element, stops the loop, keeps the earlier beans and posts MSG_LOAD_FAILED. An
     * empty array returns an empty list and posts nothing.
     */
    public ArrayList<JsonBean> parseProvinces(String jsonStr) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(jsonStr);
            Gson parser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = parser.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Parses the same way as parseProvinces but into CountryBean: it stops at the first failing
     * element, keeps the beans parsed before it, and posts MSG_LOAD_FAILED.
     */
    public ArrayList<CountryBean> parseCountries(String jsonStr) {
        ArrayList<CountryBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(jsonStr);
            Gson parser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CountryBean entity = parser.fromJson(data.optJSONObject(i).toString(), CountryBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
