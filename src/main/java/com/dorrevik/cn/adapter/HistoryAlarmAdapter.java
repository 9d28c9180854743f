/*
 * Lists alarm history entries, each row showing a remark, a formatted alarm time, a horizontal
 * nested list of drugs and a done button. On every bind it builds a new HistoryAlarmDetailAdapter
 * for the row's drug list. It feeds that adapter the item's drugs, or six placeholder drugs when
 * the item has none. Taps on the done button go to the single OnItemClickListener with the row's
 * position and item. The context saved in createItemViewHolder is later used for strings, time
 * formatting and placeholders, so a holder must exist before any bind.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

import java.util.ArrayList;
import java.util.List;

public class HistoryAlarmAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    private Context context;
    private OnItemClickListener<AlarmclockBean> listener;

    /**
     * Returns the given list as is when it has entries. For null or empty input it returns a new
     * list of six beans named with the alarm_drug_name string, so the row still shows six slots.
     * The caller's list is not modified either way.
     */
    private List<DrugBean> withPlaceholderDrugs(List<DrugBean> drugs){
        if(null==drugs||drugs.size()==0){
            drugs=new ArrayList<>();
            for(int i=0;i<6;i++){
                DrugBean drugBean=new DrugBean();
                drugBean.setDrug_name(context.getString(R.string.alarm_drug_name));
                // An empty amount keeps the detail row's quantity text to just its label, whereas
                // concatenating a null would print the word null.
                drugBean.setDrug_amount("");
                drugs.add(drugBean);
            }
        }
        return drugs;
    }
    public void setListener(OnItemClickListener<AlarmclockBean> listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_alarm_history_item, parent, false);
        return new HistoryAlarmHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final AlarmclockBean item) {

        if (holder instanceof HistoryAlarmHolder) {
            // A missing remark falls back to the no_remark string rather than leaving the previous
            // row's text.
            if (!TextUtils.isEmpty(item.getRemark())) {
                ((HistoryAlarmHolder)holder).remarkView.setText(item.getRemark());
            } else {
                ((HistoryAlarmHolder)holder).remarkView.setText(context.getString(R.string.no_remark));
            }
            // The time is cleared explicitly when absent because a recycled holder could still
            // show the previous item's time.
            if (!TextUtils.isEmpty(item.getAlarm_time())) {

                ((HistoryAlarmHolder)holder).timeView.setText(DisplayUtils.buildSpannedTime(context, item.getAlarm_time()));
            } else {
                ((HistoryAlarmHolder)holder).timeView.setText("");
            }
            HistoryAlarmHolder historyAlarmHolder=(HistoryAlarmHolder)holder;
            // Layout manager and adapter are replaced on every bind, so a recycled row never keeps
            // another item's drug adapter.
            historyAlarmHolder.drugList.setLayoutManager(new LinearLayoutManagerPlus
                    (context, LinearLayoutManager.HORIZONTAL, false));
            BaseRecyclerAdapter<DrugBean> detailAdapter =new HistoryAlarmDetailAdapter();
            historyAlarmHolder.drugList.setAdapter(detailAdapter);
            // The data goes in after the adapter is attached; an alarm without drugs shows the
            // placeholder list here.
            detailAdapter.setData(withPlaceholderDrugs(item.getDrugs()));
            ((HistoryAlarmHolder)holder).doneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
        }
    }

    /**
     * Looks up its four views with findViewById in the constructor; each cast must match the view
     * type in add_alarm_history_item.
     */
    class HistoryAlarmHolder extends Holder {
        TextView timeView;
        TextView doneView;
        RecyclerView drugList;
        TextView remarkView;
        public HistoryAlarmHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(R.id.time);
            doneView = (TextView) itemView.findViewById(R.id.done);
            drugList = (RecyclerView) itemView.findViewById(R.id.drug_list);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
        }

    }

}
