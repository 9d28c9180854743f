/*
 * Lists the drugs of one entry, one row per DrugBean showing its name and amount; KitDetailAdapter
 * creates a new one of these inside each of its cards.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DrugBean;

public class KitDetailItemAdapter extends BaseRecyclerAdapter<DrugBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kit_detail_item_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, DrugBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder= (ViewHolder) holder;
            viewHolder.drugName.setText(bean.getDrug_name());
            // Concatenating with an empty string turns the amount into text; passing a bare int to
            // setText would be read as a string resource id instead.
            viewHolder.quantity.setText(bean.getDrug_amount()+"");
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.quantity)
        TextView quantity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
