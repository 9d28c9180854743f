/*
 * Creates rows from report_detail_item for a list of ReportBean. Its holder binds a date text and
 * an image, but bindItemViewHolder writes to neither, so each row shows the layout as inflated.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ReportBean;

public class ReportDetailAdapter extends BaseRecyclerAdapter<ReportBean> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it; RecyclerView attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_detail_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int i, ReportBean item) {
        // Only holders of this adapter's own ViewHolder type are matched.
        if (holder instanceof ViewHolder) {
            // nothing is bound here
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.img)
        ImageView img;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
