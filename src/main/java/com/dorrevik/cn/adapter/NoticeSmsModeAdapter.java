/*
 * Lists SMS modes as checkboxes labelled with a mode number and a remark text.
 * createItemViewHolder keeps the parent's Context so binding can read the mode label string.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.NoticeSmsModeBean;

public class NoticeSmsModeAdapter extends BaseRecyclerAdapter<NoticeSmsModeBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Held for bindItemViewHolder, which reads the sms_mode string through it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_sms_mode_item, parent, false);
        return new ViewHolder(view);
    }

	@Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, NoticeSmsModeBean t) {

        // Other holder types are ignored.
        if (holder instanceof ViewHolder) {

            ((ViewHolder) holder).serialNumber.setChecked(t.isSelect());
            ((ViewHolder) holder).serialNumber.setText(" " + context.getString(R.string.sms_mode) + t.getKey());
            ((ViewHolder) holder).remark.setText(t.getValue());
        }
    }

    /**
     * ButterKnife.bind fills both annotated fields when the holder is created.
     */
    class ViewHolder extends BaseRecyclerAdapter.Holder {

        @Bind(R.id.serial_number)
        CheckBox serialNumber;
        @Bind(R.id.remark)
        TextView remark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
