/*
 * Screen for choosing or typing a drug name and amount. A header inflated above the list holds two
 * inputs. DrugListPresenter loads drugs for the category id taken from the intent, and tapping a
 * row copies its name and amount into those inputs. The toolbar's confirm action returns the typed
 * values with RESULT_OK and closes; back navigation returns RESULT_OK with no data.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.AddDrugsAdapter;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DrugListPresenter;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddDrugsActivity extends BaseActivity implements  DrugListView, BaseRecyclerAdapter.OnItemClickListener{

    @Bind(R.id.drugs_rv)
    PullLoadMoreRecyclerView drugsRv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private AddDrugsAdapter adapter;
    /**
     * Static, so it is shared by every instance. initViews replaces it with an empty list, and
     * showDrugList replaces it with the loaded one.
     */
    private static List<DrugBean> drugList;
    private DrugBean drug;
    private int  categoryId;
    /**
     * Both inputs live in the list header and are assigned in addHeadView, so they stay null until
     * initContent has called it.
     */
    EditText nameInput;
    EditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drugs);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new DrugListPresenter(this);
    }

    @Override
    public void initViews() {
        drugList = new ArrayList<>();
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.AddDrugs), true);
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.sure), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-blank name is required; the amount is sent trimmed as typed, even
                // when empty. A blank name keeps the screen open and shows the complete-info
                // toast.
                if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("medicalName", nameInput.getText().toString().trim());
                    mIntent.putExtra("medicinesQuantity", amountInput.getText().toString().trim());
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    ToastUtils.showShortToast(getString(R.string.complete_info));
                }
            }
        });
        // Replaces the toolbar's back action: the screen still reports RESULT_OK, but with no
        // intent, so the result carries no medicalName extra, unlike a confirm.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Pull refresh and push loading are both turned off, so the list changes through the
        // presenter callback rather than user gestures.
        drugsRv.setPullRefreshEnable(false);
        drugsRv.setPushRefreshEnable(false);
        drugsRv.setItemAnimator(new DefaultItemAnimator());
        drugsRv.setLinearLayout();
        adapter = new AddDrugsAdapter();
        drugsRv.setAdapter(adapter);

        // The header must be added before the inputs are used below, since addHeadView is what
        // assigns nameInput and amountInput.
        addHeadView(drugsRv);
        adapter.setOnItemClickListener(this);
        adapter.addData(drugList);

        // A DrugBean passed as value prefills the inputs when it has a non-empty name and amount.
        // cid falls back to 0 when the extra is absent.
        drug = (DrugBean) getIntent().getSerializableExtra("value");
        categoryId = getIntent().getExtras().getInt("cid");
        if (null != drug && !TextUtils.isEmpty(drug.getDrug_name()) && !TextUtils.isEmpty(drug.getDrug_amount() + "")) {
            nameInput.setText(drug.getDrug_name());
            amountInput.setText(drug.getDrug_amount() + "");
        }
        // The presenter is asked to load only when the list is empty, which is the case after
        // initViews has created it fresh.
        if (drugList.size()<= 0) {
            ((DrugListPresenter)presenter).loadDrugList(categoryId);
        }


    }

    /**
     * 为 RV 添加头部
     * @param mRv
     */
    private void addHeadView(PullLoadMoreRecyclerView mRv) {
        // Inflated with the list as parent but not attached (false), so its layout params fit the
        // list while the adapter places it as the header.
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.add_drugs_head, mRv,false);
        adapter.setHeaderView(mHeadView);
        nameInput = (EditText)mHeadView.findViewById(R.id.drug_name);
        amountInput = (EditText)mHeadView.findViewById(R.id.drug_amount);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also finishes with RESULT_OK and no data, like the toolbar's back action,
        // and the event is still passed on to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isActive() {
        // Active means a network connection exists, as NetworkUtils reports it.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showDrugList(List<DrugBean> data) {
        // Replaces the list reference rather than copying into it, then hands the new list to the
        // adapter.
        this.drugList = data;
        adapter.setData(drugList);

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void onItemClick(int positon, Object data) {
        // data is cast to DrugBean, so the adapter must supply DrugBean rows. The amount is turned
        // into text with +"" and overwrites whatever was typed in both inputs.
        DrugBean drugBean = (DrugBean) data;
        nameInput.setText(drugBean.getDrug_name());
        amountInput.setText(drugBean.getDrug_amount()+"");
    }


}
