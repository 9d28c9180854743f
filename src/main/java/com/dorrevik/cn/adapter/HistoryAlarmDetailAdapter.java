/*
 * Fills the rows of the nested drug list inside an alarm history row, one DrugBean per row with
 * its name, a quantity label and a picture. A drug with an image URL loads it through
 * ImageLoader's transform method, with padding turned off on the round image view. A drug without
 * a URL shows the built-in drug icon, with padding turned on.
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

public class HistoryAlarmDetailAdapter  extends BaseRecyclerAdapter<DrugBean> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_alarm_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, DrugBean item) {
        if (holder instanceof ViewHolder) {

            ((ViewHolder)holder).drugName.setText(item.getDrug_name());
            ((ViewHolder)holder).drugAmount.setText(context.getString(R.string.quantity)+item.getDrug_amount());
            // Padding is set on both branches because a recycled view may still carry the other
            // setting from its last item.
            if(!TextUtils.isEmpty(item.getDrug_imgurl())){
                ((ViewHolder) holder).drugPicture.setHasPadding(false);
                // Uses the picture view's own context instead of the saved context field.
                ImageLoader.loadImageWithTransform(((ViewHolder) holder).drugPicture.getContext(),item.getDrug_imgurl(),((ViewHolder) holder).drugPicture);
            }else {
                ((ViewHolder) holder).drugPicture.setHasPadding(true);
                ((ViewHolder)holder).drugPicture.setImageResource(R.mipmap.ic_drug);
            }
        }
    }

    /**
     * Holder whose three fields are filled by ButterKnife.bind through the generated binder.
     */
    class ViewHolder extends Holder {
        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.drug_amount)
        TextView drugAmount;
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
