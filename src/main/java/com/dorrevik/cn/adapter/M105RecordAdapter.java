/*
 * Shows a list of M105RecordStateBean entries, one row per record, with a colored status marker
 * and a date-plus-time label on the time view and the drug text, with an optional arrow, on the
 * usage view. createItemViewHolder inflates the row and also stores the context and arrow drawable
 * that bindItemViewHolder later reads, so binding depends on a holder having been created first,
 * which RecyclerView ensures. The day offset set from outside is applied to every row bound after
 * it is set.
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

public class M105RecordAdapter extends BaseRecyclerAdapter<M105RecordStateBean> {
    private Context context;
    private Drawable arrowDrawable;
    /**
     * Passed to getMonthDayDate on each bind. The setter does not refresh rows already on screen,
     * so they keep their old date until they are bound again.
     */
    private int dayOffset;
    
    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }
    
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        arrowDrawable = context.getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        // setCompoundDrawables draws a drawable within its existing bounds, so the bounds are set
        // to the drawable's minimum size. With empty bounds the arrow would not show.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m105_record_item, parent, false);
        return new M105RecordHolder(view);
    }
    
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, M105RecordStateBean data) {
        if (holder instanceof M105RecordHolder) {
            Drawable drawable;
            // Status 1 maps to green_rect and 2 to orange_rect. Any other value, for example 0,
            // falls to the outlined green_stroke_rect.
            switch (data.getStatus()) {
                case 1:
                    drawable = context.getResources().getDrawable(R.drawable.green_rect);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(R.drawable.orange_rect);
                    break;
                default:
                    drawable = context.getResources().getDrawable(R.drawable.green_stroke_rect);
                    break;
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((M105RecordHolder) holder).timeView.setCompoundDrawables(drawable, null, null, null);
            ((M105RecordHolder) holder).usageView.setText(data.getDrugs());
            // TextUtils.isEmpty is true for null as well as for an empty string. The arrow is
            // cleared in that case so a recycled row does not keep the arrow of an earlier record.
            if (TextUtils.isEmpty(data.getDrugs())) {
                ((M105RecordHolder) holder).usageView.setCompoundDrawables(null, null, null, null);
            } else {
                ((M105RecordHolder) holder).usageView.setCompoundDrawables(null, null, arrowDrawable, null);
            }
            ((M105RecordHolder) holder).drugNameView.setVisibility(View.INVISIBLE);
            TextUtils.isEmpty(data.getAlarm_time());
            ((M105RecordHolder) holder).timeView.setText(data.getMonthDayDate(dayOffset) + " " +
                    DisplayUtils.buildSpannedTime(context, data.getAlarm_time()));
            ((M105RecordHolder) holder).seqView.setVisibility(View.GONE);
        }
    }
    
    class M105RecordHolder extends Holder {
        TextView timeView;
        TextView drugNameView;
        TextView usageView;
        TextView seqView;
        
        public M105RecordHolder(View itemView) {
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
