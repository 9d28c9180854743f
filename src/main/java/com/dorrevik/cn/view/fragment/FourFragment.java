/*
 * Shows the layout fragment_four with no presenter and no setup: createPresenter returns null and
 * both init hooks are empty.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;

public class FourFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initViews() {
    }

}
