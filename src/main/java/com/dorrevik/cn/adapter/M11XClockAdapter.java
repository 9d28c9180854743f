/*
 * Shows one row per ClockBean with a time label in a digital font, repeat and remark labels, a
 * horizontal inner list of the alarm's drugs, and a spacer shown only under the last row. It works
 * like M11XAlarmListAdapter without the toggle. Each holder owns one RecyclerClickListener on its
 * inner list, the list carries the row's position and ClockBean as tags, and a touch outside any
 * image becomes an item click on the whole alarm through the base adapter's itemClickListener.
 * context is taken in createItemViewHolder and read during binding and touch handling.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.TypefaceUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

public class M11XClockAdapter extends BaseRecyclerAdapter<ClockBean> {
    private Context context;
    
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_item_m11x, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ClockBean data) {
        if (holder instanceof ViewHolder) {
            // Runs on every bind. The time text below passes 2 to getAlarm_time_item where the
            // alarm list passes 1, and the remark passes 1 where the alarm list passes 0.
            TypefaceUtils.applyDigitalFont(new TextView[]{((ViewHolder) holder).time});
            ((ViewHolder) holder).time.setText(data.getAlarm_time_item(context, 2));
            ((ViewHolder) holder).repeat.setText(data.getEffect_time_label(context));
            ((ViewHolder) holder).remark.setText(data.getRemark_label(context, 1));
            ((ViewHolder) holder).viewPadding.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            
            ((ViewHolder) holder).recyclerView.setLayoutManager(
                    new LinearLayoutManagerPlus(context, RecyclerView.HORIZONTAL, false));
            // Each bind makes a new adapter so the drugs of an earlier alarm bound to this holder
            // cannot remain.
            BaseRecyclerAdapter<DrugBean> detailAdapter = new ClockDetailAdapter(2);
            ((ViewHolder) holder).recyclerView.setAdapter(detailAdapter);
            detailAdapter.setData(data.getDrugs());
            
            // Each holder keeps the listener it last added. It is removed from this row's inner
            // list before a new one is added and stored.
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
        //点击事件获取
        return new RecyclerClickListener(context, new RecyclerClickListener.OnTouchCallback() {
            @Override
            public void onTouch(RecyclerView recyclerView, View clickView, MotionEvent event) {
                // Without an item listener every touch is ignored, including the forwarding of
                // clicks to images.
                if (itemClickListener != null) {
                    View touchView = ViewUtils.findViewAt(clickView, (int) event.getRawX(), (int) event.getRawY());
                    //判断事件是否自事件上
                    if (clickView == null || !(touchView instanceof ImageView)) {
                        if (recyclerView.getTag(R.id.tag_alarm_position) == null ||
                                recyclerView.getTag(R.id.tag_alarm_data) == null)
                            return;
                        //响应点击事件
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
        @Bind(R.id.view_padding)
        View viewPadding;
        @Bind(R.id.next)
        LinearLayout next;
        RecyclerClickListener touchListener;
        
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
