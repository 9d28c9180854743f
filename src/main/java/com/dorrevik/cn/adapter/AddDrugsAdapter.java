/*
 * Recycler adapter that lists DrugBean items as rows of drug name and amount, inflated from
 * add_drugs_item. BaseRecyclerAdapter drives creation and binding, and ButterKnife fills each
 * holder's fields.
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

public class AddDrugsAdapter extends BaseRecyclerAdapter<DrugBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_drugs_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, DrugBean data) {

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.drugName.setText(data.getDrug_name());
            // Appending "" hands setText a CharSequence; an int passed alone would be looked up as
            // a string resource id.
            viewHolder.quantity.setText(data.getDrug_amount() + "");
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.quantity)
        TextView quantity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
