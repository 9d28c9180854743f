/*
 * Shows one row per ClockBean with its time, repeat and remark labels, an on/off toggle and a
 * horizontal inner list of the alarm's drugs. Toggle changes go to the listener given through
 * setSwitchAlarmListener, which can find the alarm through the toggle's tag. Touches on the inner
 * list are caught by one RecyclerClickListener per holder and turned into item clicks on the whole
 * alarm through the base adapter's itemClickListener, except touches on an image. The inner list
 * carries its row's position and ClockBean as tags, and the touch callback reads them at touch
 * time.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

public class M11XAlarmListAdapter extends BaseRecyclerAdapter<ClockBean> {
    private Context context;
    private CompoundButton.OnCheckedChangeListener switchListener;
    
    /**
     * Only rows bound after this call get the new listener. Rows already shown keep the one that
     * was set when they were bound.
     */
    public void setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener switchListener) {
        this.switchListener = switchListener;
    }
    
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m11x_alarm_list_item, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ClockBean data) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).time.setText(data.getAlarm_time_item(context, 1));
            ((ViewHolder) holder).repeat.setText(data.getEffect_time_label(context));
            ((ViewHolder) holder).remark.setText(data.getRemark_label(context, 0));
            
            ((ViewHolder) holder).openAlarm.setOnCheckedChangeListener(null);
            ((ViewHolder) holder).openAlarm.setTag(data);
            ((ViewHolder) holder).openAlarm.setChecked(data.getStatus() == 1);
            
            ((ViewHolder) holder).openAlarm.setOnCheckedChangeListener(switchListener);
            
            ((ViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, RecyclerView.HORIZONTAL, false));
            // A new layout manager and a new ClockDetailAdapter are made on each bind. This way
            // the inner list never keeps the adapter or drugs of the alarm this holder showed
            // before.
            BaseRecyclerAdapter<DrugBean> detailAdapter = new ClockDetailAdapter(2);
            ((ViewHolder) holder).recyclerView.setAdapter(detailAdapter);
            detailAdapter.setData(data.getDrugs());
            
            // The holder keeps the listener made by its own last bind. That listener is removed
            // from this row's inner list before a new one is added and stored.
            if (((ViewHolder) holder).touchListener != null) {
                ((ViewHolder) holder).recyclerView.removeOnItemTouchListener(((ViewHolder) holder).touchListener);
            }
            ((ViewHolder) holder).touchListener = createTouchListener();
            ((ViewHolder) holder).recyclerView.addOnItemTouchListener(((ViewHolder) holder).touchListener);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_position, position);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_data, data);
        }
    }
    
    private RecyclerClickListener createTouchListener() {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnTouchCallback() {
            @Override
            public void onTouch(RecyclerView recyclerView, View clickView, MotionEvent event) {
                if (itemClickListener != null) {
                    View touchView = ViewUtils.findViewAt(clickView, (int) event.getRawX(), (int) event.getRawY());
                    // A touch on an image inside the row is passed to that image
                    if (clickView == null || !(touchView instanceof ImageView)) {
                        // The tags are read as Integer and ClockBean, matching what
                        // bindItemViewHolder stores. A touch on a list that has not yet been
                        // tagged is dropped.
                        if (recyclerView.getTag(R.id.tag_alarm_position) == null ||
                                recyclerView.getTag(R.id.tag_alarm_data) == null)
                            return;
                        itemClickListener.onItemClick((Integer) recyclerView.getTag(R.id.tag_alarm_position),
                                (ClockBean) recyclerView.getTag(R.id.tag_alarm_data));
                    } else {
                        touchView.performClick();
                    }
                }
            }
        });
    }
    
    class ViewHolder extends Holder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.repeat)
        TextView repeat;
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.open_alarm)
        ToggleButton openAlarm;
        RecyclerClickListener touchListener;
        
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
