/*
 * Shows history drugs, each as a picture and a name in the select_history_drug_dialog_item layout,
 * with views injected by Butter Knife. It sets no click handling of its own.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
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

public class SelectHistoryDrugAdapter extends BaseRecyclerAdapter<DrugBean> {

    class ViewHolder extends Holder {
        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Kept for the image loading in bindItemViewHolder, so binding relies on a holder having
        // been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_history_drug_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, DrugBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.drugName.setText(bean.getDrug_name());
            // A non-empty URL is loaded without padding. Otherwise the bundled drug icon is shown
            // with padding, replacing whatever a recycled holder last displayed.
            if (!TextUtils.isEmpty(bean.getDrug_imgurl())) {
                viewHolder.drugPicture.setHasPadding(false);
                ImageLoader.loadImageWithTransform(context, bean.getDrug_imgurl(), viewHolder.drugPicture);
            } else {
                viewHolder.drugPicture.setHasPadding(true);
                viewHolder.drugPicture.setImageResource(R.mipmap.ic_drug);
            }

        }
    }

}
