/*
 * Maps set-alarm rows to two layouts by position parity. Odd positions use set_alarm_item_1, while
 * position 0 and the other even positions use set_alarm_item_2. Binding leaves rows as inflated.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.SetAlarmBean;

public class SetAlarmAdapter extends BaseRecyclerAdapter<SetAlarmBean> {

    class SetAlarmViewHolder extends Holder {

        public SetAlarmViewHolder(View itemView) {
            super(itemView);

            TextView timeQuantumView = (TextView) itemView.findViewById(R.id.time_quantum);
            TextView timeView = (TextView) itemView.findViewById(R.id.time);
            TextView nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets its own type 0, but createItemViewHolder treats it like type 2. For
        // example, position 3 gives 3 % 2 = 1, which is type 1, and position 4 gives type 2.
        if (position == 0)
            return 0;
        if (1 == position % 2) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_alarm_item_1, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_alarm_item_2, parent, false);
        }

        return new SetAlarmViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder1, int position, SetAlarmBean bean) {
    }

}
