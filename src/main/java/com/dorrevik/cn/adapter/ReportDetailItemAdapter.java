/*
 * Shows one cell per report image, each with its picture loaded from the image URL.
 * createItemViewHolder inflates report_detail_item2_item and keeps the parent's context, which
 * bindItemViewHolder passes to ImageLoader for each cell.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.util.ImageLoader;

public class ReportDetailItemAdapter extends BaseRecyclerAdapter<ReportBean.RecordsBean.ImgBean> {

    private Context context;

    class ViewHolder extends Holder {
        @Bind(R.id.img)
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Held for bindItemViewHolder; it is set once any holder has been created, which happens
        // before the first bind.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_detail_item2_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int i, ReportBean.RecordsBean.ImgBean item) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The URL is passed as it stands; how a null or failed URL appears is decided inside
            // ImageLoader.
            ImageLoader.loadImage(context, item.getImgurl(), viewHolder.img);
        }
    }

}
