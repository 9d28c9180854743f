/*
 * Lets the user add a drug either by scanning it or by entering it by hand. The fromType extra
 * picks a theme in onCreate and a matching toolbar color in initViews. initContent makes the
 * activity itself the click listener for both choices, and each choice starts another screen for a
 * result.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.ToolbarUtils;

public class AddDrugActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.scan) ImageView scan;
    @Bind(R.id.manually_add) TextView manuallyAdd;

    /**
     * Read once from the intent in onCreate, defaulting to 0. Values 1 and 110 each have their own
     * theme and color; any other value, including 0, falls back to the M126 theme and green.
     */
    private int fromType;//界面来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme runs before setContentView so the chosen theme applies to the inflated layout.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            setTheme(R.style.M105AppTheme);
        } else if (fromType == 110) {
            setTheme(R.style.M11XAppTheme);
        } else {
            setTheme(R.style.M126AppTheme);
        }

        setContentView(R.layout.activity_add_drug);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        if (fromType == 1) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue,getString(R.string.drugs_details),true);
        } else if (fromType == 110) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x,getString(R.string.drugs_details),true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green,getString(R.string.drugs_details),true);
        }
    }

    @Override
    public void initContent() {
        scan.setOnClickListener(this);
        manuallyAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan://扫码
                Bundle bundle = new Bundle();
                // Opens ScanDrugNewActivity with type 2 under request code 1111.
                bundle.putInt("type", 2);
                NavigationUtil.startActivityForResult(this, ScanDrugNewActivity.class, bundle, 1111,false);
                break;
            case R.id.manually_add://手动添加
                Bundle bu = new Bundle();
                bu.putInt("state", 2);
                // The new DrugBean starts with an empty name and an amount of "1", and the details
                // screen is started under request code 4444.
                bu.putInt("position", -99);
                DrugBean drugBean = new DrugBean();
                drugBean.setDrug_name("");
                drugBean.setDrug_amount("1");
                bu.putSerializable("drugs", drugBean);
                bu.putSerializable("fromType", 110);
                NavigationUtil.startActivityForResult(this, DrugsDetailsActivity.class, bu, 4444, false);
                break;
        }
    }

}
