/*
 * Shows a list of DrugBean items as rows of drug picture, name and amount, reusing
 * BaseRecyclerAdapter's item handling. createItemViewHolder inflates one row layout and wraps it
 * in ViewHolder, whose constructor binds the views through ButterKnife. bindItemViewHolder then
 * fills those views from the bean at each position.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.widget.XCRoundRectImageView;

public class ClockAlarmAdapter extends BaseRecyclerAdapter<DrugBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_clock_alarm_dialog_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int listPosition, DrugBean o) {
        if (holder instanceof ViewHolder) {
            // TextUtils.isEmpty is true for both null and "". A URL loads the remote picture with
            // padding off; without one, the built-in drug icon is shown with padding on. Both
            // branches set the image, so a recycled row never keeps the previous item's picture.
            if(!TextUtils.isEmpty(o.getDrug_imgurl())){
                ((ViewHolder) holder).drugImg.setHasPadding(false);
                ImageLoader.loadImageWithTransform(((ViewHolder) holder).drugImg.getContext(),o.getDrug_imgurl(),((ViewHolder) holder).drugImg);
            }else{
                ((ViewHolder) holder).drugImg.setHasPadding(true);
                ((ViewHolder) holder).drugImg.setImageResource(R.mipmap.ic_drug);
            }
            ((ViewHolder) holder).drugName.setText(o.getDrug_name());
            ((ViewHolder) holder).quantity.setText("X"+o.getDrug_amount()+"");
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {

        @Bind(R.id.drug_img)
        XCRoundRectImageView drugImg;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.quantity)
        TextView quantity;

        /**
         * ButterKnife.bind fills the three annotated fields from the inflated row, so they are
         * null until this constructor returns.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
