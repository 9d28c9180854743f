/*
 * Lets the user pick notice methods from a list and returns the choice to the calling screen.
 * initViews builds the adapter and a one-item list, marking the item chosen when the incoming
 * push_mode text contains its name. initContent makes item taps flip that flag and sends the
 * toolbar arrow to onBackPressed. onBackPressed joins the chosen names and sets them as the
 * result.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.NoticeMethodAdapter;
import com.dorrevik.cn.bean.NoticeMethodBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.util.ArrayList;

public class NoticeMethodActivity extends BaseActivity {


    @Bind(R.id.record_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private NoticeMethodAdapter adapter;
    private ArrayList<NoticeMethodBean> beans;

    @Override
    public void initContent() {
        // adapter is created in initViews, so that must have run before this, or the call throws a
        // NullPointerException.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object object) {
                NoticeMethodBean bean = (NoticeMethodBean) object;
                bean.setChoose(!bean.isChoose());
                // Redraws the rows so the changed mark shows; the bean is flipped in place, so
                // beans already holds the new state.
                adapter.notifyDataSetChanged();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Builds the reply by appending each chosen name, separated by 、; e.g. chosen A and B give
        // "A、B", and one chosen item gives just its name.
        String select = "";
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).isChoose()) {
                if (TextUtils.isEmpty(select)) {
                    select = beans.get(i).getName();
                } else {
                    select += "、" + beans.get(i).getName();
                }
            }
        }

        // With nothing chosen the screen refuses to close and shows a hint, so both back and the
        // toolbar arrow stay here until an item is chosen.
        if (TextUtils.isEmpty(select)) {
            ToastUtils.showShortToast(getString(R.string.notice_method_hint));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("push_mode", select);
        // Sends the joined names under push_mode, the same key this screen reads its starting
        // choice from, with result code 10000.
        setResult(10000, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_method);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.notice_method), true);
        String select = getIntent().getStringExtra("push_mode");
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new NoticeMethodAdapter();
        recyclerView.setAdapter(adapter);
        beans = new ArrayList<>();
        NoticeMethodBean bean = new NoticeMethodBean();
        bean.setChoose(select.contains(getString(R.string.notice_method_1)));
        bean.setName(getString(R.string.notice_method_1));
        bean.setState("");
        beans.add(bean);
        adapter.setData(beans);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
