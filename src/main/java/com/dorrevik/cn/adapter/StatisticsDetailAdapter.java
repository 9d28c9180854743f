/*
 * Shows statistics rows in a RecyclerView, each with an alarm time label, an accetion percentage,
 * and a memo built from the on-time and out-of-time counts. createItemViewHolder inflates
 * statistics_detail_item and records the parent's context. bindItemViewHolder later uses that
 * context for string resources and the time label, so binding depends on a holder having been
 * created first.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.StatisticBean;

public class StatisticsDetailAdapter extends BaseRecyclerAdapter<StatisticBean> {

    /**
     * Set from the parent in createItemViewHolder and read by bindItemViewHolder. It stays null
     * until the first holder is created.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, StatisticBean item) {
        // Example: an accetion of 80 gives the accetion_label text, a space and "80%".
        // total_drug_label is formatted with the on-time count as its first argument and the
        // out-of-time count as its second.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tvTime.setText(item.getAlarm_time_label(context));
            ((ViewHolder) holder).tvAccetion.setText(context.getString(R.string.accetion_label) + " " + item.getAccetion() + "%");
            ((ViewHolder) holder).tvMemo.setText(String.format(context.getString(R.string.total_drug_label), item.getCount_ontime(), item.getCount_outtime()));
        }

    }

    class ViewHolder extends Holder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_accetion)
        TextView tvAccetion;
        @Bind(R.id.tv_memo)
        TextView tvMemo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
