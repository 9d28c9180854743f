/*
 * Lets the user edit up to three notification phone numbers for one device, each with its own
 * country code. initViews fills every row with a default code and posts message 1. The handler
 * then starts one background thread, which loads a country table from an asset file chosen by
 * language. When loading finishes, message 2, back on the main thread, refills the rows from the
 * phone list passed in the intent, now with country names. Each country-code view keeps its bare
 * code in its tag; a picker result can replace it, and save reads it to build the list sent to the
 * presenter.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.CountryBean;
import com.dorrevik.cn.bean.PhoneBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.PhoneListPresenter;
import com.dorrevik.cn.util.AssetTextReader;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PinyinUtil;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class NoticeEditPhoneActivity extends BaseActivity implements EmptyStateView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.phone1label)
    TextView phone1label;
    @Bind(R.id.phone2label)
    TextView phone2label;
    @Bind(R.id.phone3label)
    TextView phone3label;
    @Bind(R.id.phone1_tv)
    EditText phone1Tv;
    @Bind(R.id.phone2_tv)
    EditText phone2Tv;
    @Bind(R.id.phone3_tv)
    EditText phone3Tv;
    @Bind(R.id.country_code1)
    TextView countryCode1;
    @Bind(R.id.country_code2)
    TextView countryCode2;
    @Bind(R.id.country_code3)
    TextView countryCode3;

    /**
     * Device id from the intent's "device_id" extra, sent with the upload.
     */
    private int deviceId;
    /**
     * Country table replaced by the loader thread and read on the main thread by getCountryName;
     * empty until loading finishes.
     */
    private List<CountryBean> countryList = new ArrayList<CountryBean>();
    private Thread loadThread;
    /**
     * Numbers passed in the "phone" extra; when null or empty, the rows keep their defaults.
     */
    private ArrayList<PhoneBean> phoneList;

    @Override
    public BasePresenter createPresenter() {
        return new PhoneListPresenter(this);
    }

    @Override
    public void initViews() {
        deviceId = getIntent().getExtras().getInt("device_id");
        phoneList = (ArrayList<PhoneBean>) getIntent().getSerializableExtra("phone");
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice_phone), true);
        phone1label.setText(getString(R.string.phone_number) + "1");
        phone2label.setText(getString(R.string.phone_number) + "2");
        phone3label.setText(getString(R.string.phone_number) + "3");
        // The saved country preference is the default for all three rows; with none saved,
        // language 1 falls back to code 86 and any other language to code 1.
        String countryCode = UserPreferences.getInstance().getString("country_code");
        String countryName = UserPreferences.getInstance().getString("country_code_name");
        if (TextUtils.isEmpty(countryCode)) {
            if (UserPreferences.getInstance().getInt("language") == 1) {
                countryCode = "86";
                countryName = "中国";
            } else {
                countryCode = "1";
                countryName = "USA";
            }
        }
        countryCode1.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCode);
        countryCode2.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCode);
        countryCode3.setText(DisplayUtils.truncate(countryName, 4) + "+" + countryCode);
        // The tag holds the code without '+' and is what save reads; the label text is only for
        // display.
        countryCode1.setTag(countryCode);
        countryCode2.setTag(countryCode);
        countryCode3.setTag(countryCode);

        // Loading starts from the handler, which spawns the worker thread that parses the table.
        handler.sendEmptyMessage(1);
    }

    /**
     * Created during activity construction with no looper argument, so its messages run on the
     * main thread; this is how the worker thread hands UI updates back.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The null check means a repeated message 1 never starts a second loader.
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                attachPresenter();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case 2:    //国家列表加载完成
                    // Rows are filled by index 0 to 2. With fewer than three entries, the
                    // out-of-range index is caught and printed, so the rows already filled keep
                    // their new values and the rest keep their defaults.
                    if (phoneList != null && phoneList.size() > 0) {
                        try {
                            // For example, a code of "86" with a matching table entry shows the
                            // truncated name followed by "+86"; with no match, getCountryName
                            // gives "" and only "+86" shows.
                            countryCode1.setText(getCountryName(phoneList.get(0).getCountry_code()) + "+" + phoneList.get(0).getCountry_code());
                            // Stripping '+' keeps the tag in the same bare form as the defaults
                            // set in initViews.
                            countryCode1.setTag(phoneList.get(0).getCountry_code().replace("+", ""));
                            phone1Tv.setText(phoneList.get(0).getNum());
                            countryCode2.setText(getCountryName(phoneList.get(1).getCountry_code()) + "+" + phoneList.get(1).getCountry_code());
                            countryCode2.setTag(phoneList.get(1).getCountry_code().replace("+", ""));
                            phone2Tv.setText(phoneList.get(1).getNum());
                            countryCode3.setText(getCountryName(phoneList.get(2).getCountry_code()) + "+" + phoneList.get(2).getCountry_code());
                            countryCode3.setTag(phoneList.get(2).getCountry_code().replace("+", ""));
                            phone3Tv.setText(phoneList.get(2).getNum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    // Posted when the country table fails to parse: rows show only "+" and the
                    // code, with no name lookup.
                    if (phoneList != null && phoneList.size() > 0) {
                        try {
                            countryCode1.setText("+" + phoneList.get(0).getCountry_code());
                            countryCode1.setTag(phoneList.get(0).getCountry_code().replace("+", ""));
                            phone1Tv.setText(phoneList.get(0).getNum());
                            countryCode2.setText("+" + phoneList.get(1).getCountry_code());
                            countryCode2.setTag(phoneList.get(1).getCountry_code().replace("+", ""));
                            phone2Tv.setText(phoneList.get(1).getNum());
                            countryCode3.setText("+" + phoneList.get(2).getCountry_code());
                            countryCode3.setTag(phoneList.get(2).getCountry_code().replace("+", ""));
                            phone3Tv.setText(phoneList.get(2).getNum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public boolean isActive() {
        // Active here means only that the network is connected, not anything about the activity's
        // lifecycle.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }


    @Override
    public void initContent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit_phone);
        ButterKnife.bind(this);
    }

    /**
     * Runs on the loader thread. It reads the table for language 1 or the other file, gives each
     * country a sort letter, and finally posts message 2 so the main thread fills the rows.
     */
    private void attachPresenter() {
        UserPreferences preferences = UserPreferences.getInstance();
        if (preferences.getInt("language") == 1) {
            countryList = parseCountries(new AssetTextReader().readAssetText(this, "CountryCodeZHCN.json"));
        } else {
            countryList = parseCountries(new AssetTextReader().readAssetText(this, "CountryCode.json"));
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < countryList.size(); i++) {
            // The sort letter is the upper-cased first letter of the name's pinyin; for example, a
            // pinyin starting with "m" gives "M". A first character outside A-Z leaves the
            // country's letter unset.
            String pinyin = PinyinUtil.getPinyin(countryList.get(i).getCountry());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                countryList.get(i).setSortLetters(sortString.toUpperCase());
                if (!list.contains(sortString)) {
                    list.add(sortString);
                }
            }
        }
        Collections.sort(list);
        handler.sendEmptyMessage(2);
    }

    /**
     * 根据区号查找对应的国家名称，找不到时返回空串
     */
    private String getCountryName(String code) {
        // Scans from the end, so with duplicate codes the last entry wins. The code is compared
        // exactly as given, so "+86" and "86" do not match each other.
        for (int i = countryList.size() - 1; i >= 0; i--) {
            if (countryList.get(i).getCode().equals(code)) {
                return DisplayUtils.truncate(countryList.get(i).getCountry(), 4);
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras "code" and "country" carry the picked entry.
        if (data != null & resultCode == RESULT_OK && data.getExtras() != null) {
            String code = data.getExtras().getString("code");
            String country = data.getExtras().getString("country");
            // Request codes 1001 and 1002 map to rows 1 and 2; any other code, 1003 included,
            // updates row 3.
            if (requestCode == 1001) {
                countryCode1.setText(DisplayUtils.truncate(country, 4) + "+" + code);
                countryCode1.setTag(code);
            } else if (requestCode == 1002) {
                countryCode2.setText(DisplayUtils.truncate(country, 4) + "+" + code);
                countryCode2.setTag(code);
            } else {
                countryCode3.setText(DisplayUtils.truncate(country, 4) + "+" + code);
                countryCode3.setTag(code);
            }
        }
    }

    @OnClick({R.id.country_code1, R.id.country_code2, R.id.country_code3, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.country_code1:
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.country_code2:
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1002, false);
                break;
            case R.id.country_code3:
                NavigationUtil.startActivityForResult(this, CountryCodeActivity.class, 1003, false);
                break;
            case R.id.save:
                List<PhoneBean> phoneBeanList = new ArrayList<>();
                // Rows with an empty number are skipped, so the list holds 0 to 3 entries in row
                // order; for example, if only row 3 is filled, one entry with row 3's code is
                // sent.
                if (!TextUtils.isEmpty(phone1Tv.getText().toString())) {
                    phoneBeanList.add(new PhoneBean(countryCode1.getTag().toString(), phone1Tv.getText().toString()));
                }
                if (!TextUtils.isEmpty(phone2Tv.getText().toString())) {
                    phoneBeanList.add(new PhoneBean(countryCode2.getTag().toString(), phone2Tv.getText().toString()));
                }
                if (!TextUtils.isEmpty(phone3Tv.getText().toString())) {
                    phoneBeanList.add(new PhoneBean(countryCode3.getTag().toString(), phone3Tv.getText().toString()));
                }
                ((PhoneListPresenter) presenter).uploadPhones(deviceId, phoneBeanList);
                break;
        }
    }

    /**
     * 解析国家区域代码表
     */
    public List<CountryBean> parseCountries(String json) {
        List<CountryBean> countries = new ArrayList<CountryBean>();
        try {
            // Each array element is turned back into a JSON string and mapped by Gson onto a
            // CountryBean.
            JSONArray jsons = new JSONArray(json);
            Gson jsonParser = new Gson();
            for (int i = 0; i < jsons.length(); i++) {
                String countryJson = jsons.optJSONObject(i).toString();
                CountryBean country = jsonParser.fromJson(countryJson, CountryBean.class);
                countries.add(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return countries;
    }

    @Override
    public void showEmptyState() {
        ToastUtils.showLongToast(R.string.save_phone_success);
        setResult(1000);
        finish();
    }
}
