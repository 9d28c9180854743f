/*
 * Lists CurrentEquipmentBean items as rows that show the device name. createItemViewHolder
 * inflates current_equipment_item, and ViewHolder binds its name and change views through
 * ButterKnife. bindItemViewHolder writes only the name; the change view keeps whatever the layout
 * defines.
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
import com.dorrevik.cn.bean.CurrentEquipmentBean;

public class CurrentEquipmentAdapter extends BaseRecyclerAdapter<CurrentEquipmentBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_equipment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int listPosition, CurrentEquipmentBean o) {
        // Holders of any other type are returned untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).name.setText(o.getMy_device_name());
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<CurrentEquipmentBean>.Holder {

        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.change)
        TextView change;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
