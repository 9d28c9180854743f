/*
 * Shows alarms in rows with the time in a digital font, a repeat label, a remark and a nested
 * horizontal list of the alarm's drugs. The drug list uses ClockDetailAdapter(2). Taps on the
 * nested list are forwarded by a RecyclerClickListener. An ImageView under the finger gets its own
 * click; any other tap reports this alarm's position and bean to the base item click listener.
 * Both values are read from tags that are rewritten on every bind, so a recycled inner list
 * reports the alarm it currently shows.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

public class ClockAdapter extends BaseRecyclerAdapter<ClockBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ClockBean item) {
        if (holder instanceof ViewHolder) {
            TypefaceUtils.applyDigitalFont(((ViewHolder) holder).time);
            ((ViewHolder) holder).time.setText(item.getAlarm_time_item(context, 2));
            ((ViewHolder) holder).repeat.setText(item.getEffect_time_label(context));
            ((ViewHolder) holder).remark.setText(item.getRemark_label(context, 1));
            ((ViewHolder) holder).viewPadding.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

            ((ViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));
            BaseRecyclerAdapter<DrugBean> mAdapter = new ClockDetailAdapter(2);
            ((ViewHolder) holder).recyclerView.setAdapter(mAdapter);
            mAdapter.setData(item.getDrugs());

            // Removes the listener added at an earlier bind so a recycled row does not handle each
            // tap more than once.
            if (((ViewHolder) holder).touchListener != null) {
                ((ViewHolder) holder).recyclerView.removeOnItemTouchListener(((ViewHolder) holder).touchListener);
            }
            ((ViewHolder) holder).touchListener = createTouchListener();
            ((ViewHolder) holder).recyclerView.addOnItemTouchListener(((ViewHolder) holder).touchListener);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_position, position);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_data, item);
        }
    }

    private RecyclerClickListener createTouchListener() {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnTouchCallback() {
            @Override
            public void onTouch(RecyclerView rv, View view, MotionEvent e) {
                // Without an item click listener, taps on the inner list do nothing here.
                if (itemClickListener != null) {
                    // Locates the view under the raw screen coordinates of the touch inside the
                    // touched view.
                    View childView = ViewUtils.findViewAt(view, (int) e.getRawX(), (int) e.getRawY());
                    // Tapping a drug's image fires that image's own click; a tap anywhere else
                    // counts as a tap on the alarm row.
                    if (view != null && childView instanceof ImageView) {
                        childView.performClick();
                    } else {
                        // Both tags are needed before the listener is called, so a list that has
                        // not been bound is ignored.
                        if (rv.getTag(R.id.tag_alarm_position) != null && rv.getTag(R.id.tag_alarm_data) != null) {
                            itemClickListener.onItemClick((Integer) (rv.getTag(R.id.tag_alarm_position)), (ClockBean) (rv.getTag(R.id.tag_alarm_data)));
                        }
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
        /**
         * Not bound by ButterKnife; bindItemViewHolder sets it and swaps it on each bind.
         */
        RecyclerClickListener touchListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
