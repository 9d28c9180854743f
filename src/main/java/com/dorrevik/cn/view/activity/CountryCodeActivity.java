/*
 * Lets the user pick a country and its code from a letter-sorted list, with a side bar for jumping
 * to a letter. initViews posts message 1, which starts a worker thread. That thread reads a
 * country JSON asset chosen by the language preference, tags each entry with its first pinyin
 * letter and fills the side bar. The worker then posts message 2, which sorts countryList and
 * installs the adapter. Tapping a row returns code and country as a RESULT_OK result and finishes
 * the activity, and message 3 reports a parse failure.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.CountryCodeAdapter;
import com.dorrevik.cn.bean.CountryBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.SettingsPresenter2;
import com.dorrevik.cn.util.AssetTextReader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.CountryComparator;
import com.dorrevik.cn.util.PinyinUtil;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class CountryCodeActivity extends BaseActivity implements PlainView2 {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_view)
    ListView sortListView;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidebar)
    SideBar sideBar;

    List<CountryBean> countryList = new ArrayList<>();
    CountryCodeAdapter adapter;
    private Thread loadThread;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * these cases run there. Case 1 starts loadThread at most once, even if message 1 arrives
     * again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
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
                case 2:
                    Collections.sort(countryList, new CountryComparator());
                    adapter = new CountryCodeAdapter(CountryCodeActivity.this, countryList);
                    sortListView.setAdapter(adapter);
                    break;
                case 3:
                    Toast.makeText(CountryCodeActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * This method runs on loadThread. A language preference of 1 selects CountryCodeZHCN.json, and
     * any other value selects CountryCode.json.
     */
    private void attachPresenter() {
        AssetTextReader assetTextReader;
        if (UserPreferences.getInstance().getInt("language") == 1) {
            assetTextReader = new AssetTextReader();
            countryList = parseCountryJson(assetTextReader.readAssetText(this, "CountryCodeZHCN.json"));
        } else {
            assetTextReader = new AssetTextReader();
            countryList = parseCountryJson(assetTextReader.readAssetText(this, "CountryCode.json"));
        }

        List<String> indexText = new ArrayList<>();
        for (int i = 0; i < countryList.size(); i++) {
            // Example: a name whose pinyin starts with "f" gets sort letter F. A first character
            // that is not A–Z after upper-casing gets no sort letter and adds nothing to
            // indexText. substring(0, 1) requires a non-empty pinyin result.
            String firstLetter = PinyinUtil.getPinyin(countryList.get(i).getCountry()).substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) { // 如果正则表达匹配
                countryList.get(i).setSortLetters(firstLetter.toUpperCase());
                if (!indexText.contains(firstLetter))// 加入未添加过的索引
                    indexText.add(firstLetter);
            }
        }
        // indexText holds each letter once and is sorted, so the side bar lists only letters that
        // actually occur.
        Collections.sort(indexText);
        sideBar.setIndexText(indexText);
        // Message 2 moves the sorting and adapter creation to the handler's thread.
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new SettingsPresenter2(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.select_area), true);
        // Loading starts here, and adapter stays null until message 2 has been handled. The
        // listeners set in initContent read adapter.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void initContent() {
        sideBar.setTextView(dialog);

        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row carries that letter, and the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                Intent intent = new Intent();
                // Both extras come from the tapped row's item. The caller receives them together
                // with RESULT_OK once finish runs.
                intent.putExtra("code", ((CountryBean) adapter.getItem(position)).getCode());
                intent.putExtra("country", ((CountryBean) adapter.getItem(position)).getCountry());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Parses a JSON array element by element into CountryBean objects with Gson. On any exception
     * it prints the stack trace, posts message 3 and returns the entries parsed before the
     * failure, which may be none. It never returns null.
     */
    public List<CountryBean> parseCountryJson(String dataJson) {
        List<CountryBean> countries = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(dataJson);
            Gson jsonParser = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object. Calling toString
                // on it then throws, and the catch ends the loop.
                CountryBean countryBean = jsonParser.fromJson(jsonArray.optJSONObject(i).toString(), CountryBean.class);
                countries.add(countryBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return countries;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {

    }
}
