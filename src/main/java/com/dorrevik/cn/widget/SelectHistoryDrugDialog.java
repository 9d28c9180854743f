/*
 * Presents the drug list given to the constructor in a full-width dialog anchored to the bottom,
 * built from R.layout.select_history_drug_dialog. onCreate fills a SelectHistoryDrugAdapter with
 * that list and wires item taps and the cancel button to an OnDrugSelectListener. It dismisses the
 * dialog after each callback. showAnimated sets the window animation before calling show.
 */
package com.dorrevik.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.SelectHistoryDrugAdapter;
import com.dorrevik.cn.bean.DrugBean;

import java.util.List;

/**
 * Full-width list of earlier drugs at the bottom of the screen. Tapping a drug reports it with its
 * position and closes the dialog; cancel reports onCancel and closes it.
 */
public class SelectHistoryDrugDialog extends Dialog {
    private List<DrugBean> drugs;
    private OnDrugSelectListener listener;

    public SelectHistoryDrugDialog(Context context, List<DrugBean> drugs) {
        super(context, R.style.MyDialogStyle);
        this.drugs = drugs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_history_drug_dialog);
        RecyclerView list = (RecyclerView) findViewById(R.id.drug_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        SelectHistoryDrugAdapter adapter = new SelectHistoryDrugAdapter();
        // The constructor's list reaches the adapter only when the dialog is first created, not at
        // construction.
        adapter.addData(drugs);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DrugBean>() {
            @Override
            public void onItemClick(int position, DrugBean item) {
                // The listener runs before dismiss, so it gets the item and its adapter position
                // while the dialog is still showing.
                listener.onDrugSelected(item, position);
                dismiss();
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A MATCH_PARENT width plus bottom gravity lays the dialog along the bottom edge of the
        // screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnDrugSelectListener(OnDrugSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog with the fade animation of R.style.dialogAnimation.
     */
    public void showAnimated() {
        // The animation is set on the window before show(), so it applies to this appearance.
        getWindow().setWindowAnimations(R.style.dialogAnimation);
        show();
    }

    public interface OnDrugSelectListener {
        void onDrugSelected(DrugBean drug, int position);

        void onCancel();
    }
}
