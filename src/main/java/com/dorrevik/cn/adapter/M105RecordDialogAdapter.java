/*
 * Lists DrugBean entries as rows with a drug image, the drug name and a quantity label, inflated
 * from add_clock_alarm_dialog_item. ViewHolder gets its views through ButterKnife, and
 * bindItemViewHolder fills them from each DrugBean.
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

public class M105RecordDialogAdapter extends BaseRecyclerAdapter<DrugBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_clock_alarm_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, DrugBean data) {
        if (holder instanceof ViewHolder) {
            // Both branches set the padding and the image because a recycled holder may still
            // carry the state of a drug that had, or lacked, an image URL. A null or empty URL
            // gets the ic_drug icon with padding.
            if (!TextUtils.isEmpty(data.getDrug_imgurl())) {
                ((ViewHolder) holder).drugImg.setHasPadding(false);
                ImageLoader.loadImageWithTransform(((ViewHolder) holder).drugImg.getContext(), data.getDrug_imgurl(),
                        ((ViewHolder) holder).drugImg);
            } else {
                ((ViewHolder) holder).drugImg.setHasPadding(true);
                ((ViewHolder) holder).drugImg.setImageResource(R.mipmap.ic_drug);
            }

            ((ViewHolder) holder).drugName.setText(data.getDrug_name());
            ((ViewHolder) holder).quantity.setText("X" + data.getDrug_amount());
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.drug_img)
        XCRoundRectImageView drugImg;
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
