/*
 * Lists alarm clocks, each row showing time, repeat label, remark, an on/off toggle and a
 * horizontal strip of its drugs. Toggle changes go to the listener from setSwitchAlarmListener,
 * which finds the ClockBean as the toggle's tag. Touches that the strip's touch listener reports
 * are routed: a hit on an image is passed on as a click on it, anything else reaches the inherited
 * itemClickListener with the position and bean stored as tags on the strip.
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

public class M105AlarmListAdapter extends BaseRecyclerAdapter<ClockBean> {

    private Context context;

    /**
     * One listener is shared by every row's toggle; while it is null, toggles change without any
     * callback.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;

    /**
     * 设置闹钟开关监听
     *
     * @param switchListener listener
     */
    public void setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m105_alarm_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ClockBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.time.setText(bean.getAlarm_time_item(context, 1));
            viewHolder.repeat.setText(bean.getEffect_time_label(context));
            viewHolder.remark.setText(bean.getRemark_label(context, 0));
            // The listener is removed before setChecked so that restoring a recycled toggle to
            // this bean's state does not fire the switch callback as if the user had flipped it.
            viewHolder.openAlarm.setOnCheckedChangeListener(null);
            // The tag lets the shared listener tell which alarm its toggle belongs to.
            viewHolder.openAlarm.setTag(bean);
            // Only a status of 1 shows as on; every other value shows as off.
            viewHolder.openAlarm.setChecked(bean.getStatus() == 1);
            viewHolder.openAlarm.setOnCheckedChangeListener(switchListener);

            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManagerPlus.HORIZONTAL, false));
            BaseRecyclerAdapter<DrugBean> adapter = new ClockDetailAdapter(2);
            viewHolder.recyclerView.setAdapter(adapter);
            adapter.setData(bean.getDrugs());

            // Each bind adds one touch listener; removing the previous one first keeps a recycled
            // strip from stacking listeners and handling one tap several times.
            if (viewHolder.touchListener != null) {
                viewHolder.recyclerView.removeOnItemTouchListener(viewHolder.touchListener);
            }
            viewHolder.touchListener = createTouchListener();
            viewHolder.recyclerView.addOnItemTouchListener(viewHolder.touchListener);

            // Position and bean ride on the strip as tags because the touch listener is made
            // without them and reads them at tap time.
            viewHolder.recyclerView.setTag(R.id.tag_alarm_position, position);
            viewHolder.recyclerView.setTag(R.id.tag_alarm_data, bean);
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.repeat)
        TextView repeat;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.open_alarm)
        ToggleButton openAlarm;

        /**
         * Kept per holder so the next bind of this holder can remove it.
         */
        RecyclerClickListener touchListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * @return 触摸事件监听器
     */
    private RecyclerClickListener createTouchListener() {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnTouchCallback() {
            @Override
            public void onTouch(RecyclerView recyclerView, View view, MotionEvent motionEvent) {
                if (itemClickListener != null) {
                    // Raw screen coordinates of the touch are passed here, not coordinates
                    // relative to the view.
                    View touchView = ViewUtils.findViewAt(view, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                    if (view != null && touchView instanceof ImageView) {
                        (touchView).performClick();
                    } else {
                        // Both tags must be present, which bindItemViewHolder ensures on every
                        // bind; without them the tap is dropped.
                        if (recyclerView.getTag(R.id.tag_alarm_position) != null && recyclerView.getTag(R.id.tag_alarm_data) != null) {
                            itemClickListener.onItemClick((Integer) recyclerView.getTag(R.id.tag_alarm_position), (ClockBean) recyclerView.getTag(R.id.tag_alarm_data));
                        }
                    }
                }
            }
        });
    }
}
