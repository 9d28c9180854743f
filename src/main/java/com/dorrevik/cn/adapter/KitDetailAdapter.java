/*
 * Shows RemainBean entries as cards, each with a one-based numbered label, its alarm time, a take
 * status and a nested vertical list of its drugs drawn by KitDetailItemAdapter.
 * createItemViewHolder inflates the row and captures the parent's Context, which
 * bindItemViewHolder later reads strings through, so a row must be created before it can be bound.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.RemainBean;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

public class KitDetailAdapter extends BaseRecyclerAdapter<RemainBean> {

    /**
     * Reassigned on every createItemViewHolder and null until the first row is created.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kit_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, RemainBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder= (ViewHolder) holder;
            // Labels start at one: position 0 shows the powder string followed by 1, position 4 by
            // 5.
            viewHolder.serialNumber.setText(context.getString(R.string.powder)+(position+1));
            viewHolder.time.setText(bean.getAlarm_time());
            // Only a status of exactly 1 shows the fixed literal label; any other value shows the
            // not-taken string resource.
            viewHolder.remark.setText(bean.getStatus()==1?"已取药":context.getString(R.string.not_take_medicine));
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManagerPlus.VERTICAL, false));
            // A fresh inner adapter and layout manager are made on every bind, so a recycled card
            // does not keep the drugs of the bean it showed before.
            BaseRecyclerAdapter<DrugBean> adapter = new KitDetailItemAdapter();
            viewHolder.recyclerView.setAdapter(adapter);
            adapter.addData(bean.getDrugs());
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.serial_number)
        TextView serialNumber;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.card)
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
