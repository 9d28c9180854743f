/*
 * Builds rows from the drug_storage_item layout for a list of DrugBean items. Each ViewHolder
 * constructor uses ButterKnife to bind the row's select view into its field.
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

public class DrugStorageAdapter extends BaseRecyclerAdapter<DrugBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drug_storage_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int listPosition, DrugBean o) {
        if (holder instanceof ViewHolder) {

        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {

        @Bind(R.id.select)
        TextView select;

        /**
         * After this constructor returns, select refers to the row's view for the life of the
         * holder.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
