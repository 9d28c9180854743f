/*
 * Shows M105RecordStateBean entries with the same row layout and labels as M105RecordAdapter, but
 * chooses the status marker from both status and ahead. createItemViewHolder stores the context
 * and loads the arrow drawable shared by all rows, and bindItemViewHolder uses both, so binding
 * relies on a holder having been created first. The date part of each time label uses the day
 * offset set from outside.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.M105RecordStateBean;
import com.dorrevik.cn.util.DisplayUtils;

public class M11XRecordAdapter extends BaseRecyclerAdapter<M105RecordStateBean> {
    private Context context;
    private Drawable arrowDrawable;
    /**
     * Read on each bind. Setting it does not bind again the rows already shown.
     */
    private int dayOffset;
    
    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }
    
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Reloaded on each holder creation and shared by every row. Its bounds are set here
        // because setCompoundDrawables draws within the drawable's existing bounds.
        arrowDrawable = context.getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m105_record_item, parent, false);
        return new M11XRecordHolder(view);
    }
    
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, M105RecordStateBean data) {
        if (holder instanceof M11XRecordHolder) {
            Drawable drawable = null;
            // With status 1, ahead 1 gives a filled green marker and ahead 2 an outlined green
            // one, and other ahead values no marker. Any other status gives an orange marker.
            if (data.getStatus() == 1) {
                switch (data.getAhead()) {
                    case 1:
                        drawable = context.getResources().getDrawable(R.drawable.green_rect);
                        break;
                    case 2:
                        drawable = context.getResources().getDrawable(R.drawable.green_stroke_rect);
                        break;
                }
            } else {
                drawable = context.getResources().getDrawable(R.drawable.orange_rect);
            }
            // A status-1 record whose ahead is neither 1 nor 2, for example ahead 0, leaves
            // drawable null, so it must be skipped here. Passing null below then removes any
            // marker left from a recycled row.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            ((M11XRecordHolder) holder).timeView.setCompoundDrawables(drawable, null, null, null);
            ((M11XRecordHolder) holder).usageView.setText(data.getDrugs());
            // null counts as empty, so a record without drugs shows no arrow even if this holder
            // showed one before.
            if (TextUtils.isEmpty(data.getDrugs())) {
                ((M11XRecordHolder) holder).usageView.setCompoundDrawables(null, null, null, null);
            } else {
                ((M11XRecordHolder) holder).usageView.setCompoundDrawables(null, null, arrowDrawable, null);
            }
            ((M11XRecordHolder) holder).drugNameView.setVisibility(View.INVISIBLE);
            TextUtils.isEmpty(data.getAlarm_time());
            ((M11XRecordHolder) holder).timeView.setText(data.getMonthDayDate(dayOffset) + " " +
                    DisplayUtils.buildSpannedTime(context, data.getAlarm_time()));
            
            ((M11XRecordHolder) holder).seqView.setVisibility(View.GONE);
        }
    }
    
    class M11XRecordHolder extends Holder {
        TextView timeView;
        TextView drugNameView;
        TextView usageView;
        TextView seqView;
        
        public M11XRecordHolder(View itemView) {
            super(itemView);
            TextView timeQuantum = (TextView) itemView.findViewById(R.id.time_quantum);
            timeView = (TextView) itemView.findViewById(R.id.time);
            drugNameView = (TextView) itemView.findViewById(R.id.drug_name);
            TextView cartridgeBagView = (TextView) itemView.findViewById(R.id.cartridge_bag);
            usageView = (TextView) itemView.findViewById(R.id.usage);
            seqView = (TextView) itemView.findViewById(R.id.seq);
        }
    }
    
}
