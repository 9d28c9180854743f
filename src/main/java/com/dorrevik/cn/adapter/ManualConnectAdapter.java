/*
 * Shows a single-choice list of ManualConnectBean entries, each row a checkbox and an SSID label.
 * The selection lives in the beans' select flags. A tap on a row rewrites the flags of every item
 * in the base adapter's items list and redraws the list, and binding copies each flag into its
 * row's checkbox.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ManualConnectBean;

public class ManualConnectAdapter extends BaseRecyclerAdapter<ManualConnectBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manual_connect_item, parent, false);
        return new ManualConnectHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ManualConnectBean data) {
        ((ManualConnectHolder) holder).checkBox.setChecked(data.isSelect());
        ((ManualConnectHolder) holder).ssidView.setText(data.getSsid());

        ((ManualConnectHolder) holder).itemView.setTag(data);
        ((ManualConnectHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: clear every selection, then select the tapped entry
                for (ManualConnectBean bean : items) {
                    bean.setSelect(false);
                }
                ((ManualConnectBean)v.getTag()).setSelect(true);
                // Redraws every row, so the checkbox of the previously selected entry is cleared
                // as well.
                notifyDataSetChanged();
            }
        });
    }

    public static interface SelectionListener<T> {

    }

    public void setListener(SelectionListener<ManualConnectBean> listener) {

    }

    class ManualConnectHolder extends Holder {
        TextView ssidView;
        CheckBox checkBox;

        public ManualConnectHolder(View itemView) {
            super(itemView);
            ssidView = (TextView) itemView.findViewById(R.id.user_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);
        }
    }
}
