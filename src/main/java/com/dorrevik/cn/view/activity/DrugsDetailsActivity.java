/*
 * Shows the drug usage details screen, styled by the integer fromType extra of the launching
 * intent. onCreate picks the theme before inflating the layout, and initViews colors the bound
 * toolbar and sets its title. Both methods branch on the same fromType values, so they must stay
 * in step.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.ToolbarUtils;

/**
 * 用药明细
 */
public class DrugsDetailsActivity extends BaseActivity {
    private int fromType;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0, which falls to the last branch: M126AppTheme here and a green
        // toolbar later. For example, fromType 110 gives M11XAppTheme and green_m11x.
        fromType = intent.getIntExtra("fromType", 0);
        if (fromType == 1){
            setTheme(R.style.M105AppTheme);
        }else if (fromType == 110) {
            setTheme(R.style.M11XAppTheme);
        }else{
            setTheme(R.style.M126AppTheme);
        }
        setContentView(R.layout.activity_drugs_details);
    }

    @Override
    public void initViews() {
        if (fromType == 1){
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.drugs_details), true);
        }else if (fromType == 110){
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.drugs_details), true);
        }else{
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.drugs_details), true);
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
