/*
 * Shows a list of patient names, each drawn with one of two border backgrounds depending on the
 * item's selection flag. Views are bound into the holder through annotations at construction time.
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
import com.dorrevik.cn.bean.MyAttentionBean;

public class NewEquipmentAdapter extends BaseRecyclerAdapter<MyAttentionBean> {
	
	    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_equipment_item, parent, false);
        return new ViewHolder(view);
    }

	@Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, MyAttentionBean t) {

        if (holder instanceof ViewHolder) {

            ((ViewHolder) holder).userName.setText(t.getPatient_name());
            // Both branches set a background, so a recycled row never keeps the previous item's
            // selection look. Redrawing after a selection change depends on the row being bound
            // again.
            if (t.isSelect()) {
                ((ViewHolder) holder).userName.setBackgroundResource(R.drawable.green_border_select);
            } else {
                ((ViewHolder) holder).userName.setBackgroundResource(R.drawable.green_border);
            }
        }
    }

    /**
     * ButterKnife.bind fills userName from the annotation when the holder is created.
     */
    class ViewHolder extends BaseRecyclerAdapter.Holder {

        @Bind(R.id.user_name)
        TextView userName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
