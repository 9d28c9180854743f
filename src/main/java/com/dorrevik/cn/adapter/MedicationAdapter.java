/*
 * Shows medication records as list rows, each with a coloured status dot, a status label, the
 * record date and, for most statuses, a take count. createItemViewHolder inflates the record row
 * and keeps the parent's Context in a field. bindItemViewHolder later reads that Context to load
 * drawables and strings. Each status value selects one dot and one label in a single switch, and
 * the dot is then attached to the date text.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.RecordsBean;

public class MedicationAdapter extends BaseRecyclerAdapter<RecordsBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Kept for bindItemViewHolder, which needs resources and strings. RecyclerView always creates
        // a holder before binding it, so the field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_item, parent, false);
        return new MedicationHolder(view);
    }

	@Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, RecordsBean t) {
        // Only holders built by this adapter are filled; any other holder passed in is left
        // untouched.
        if (holder instanceof MedicationHolder) {
            // Every branch, default included, assigns a drawable, so it is always set before the
            // bounds call below.
            Drawable drawable;
            switch (t.getStatus()) {
                // Status 0, status 2 and any unlisted value all get the same white dot and
                // not-taken label.
                case 0:
                    drawable = context.getResources().getDrawable(R.drawable.white_dot);
                    ((MedicationHolder) holder).stateView.setText(R.string.un_medication);
                    break;
                case 1://已用药
                    drawable = context.getResources().getDrawable(R.drawable.green_dot);
                    ((MedicationHolder) holder).stateView.setText(R.string.done_medication);
                    break;
                case 2://未用药
                    drawable = context.getResources().getDrawable(R.drawable.white_dot);
                    ((MedicationHolder) holder).stateView.setText(R.string.un_medication);
                    break;
                case 3://用药延时
                    drawable = context.getResources().getDrawable(R.drawable.yellow_dot);
                    ((MedicationHolder) holder).stateView.setText(R.string.delay_medication);
                    break;
                case 4://漏服
                    drawable = context.getResources().getDrawable(R.drawable.orange_dot);
                    ((MedicationHolder) holder).stateView.setText(R.string.missed_medication);
                    break;
                default:
                    drawable = context.getResources().getDrawable(R.drawable.white_dot);
                    ((MedicationHolder) holder).stateView.setText(R.string.un_medication);
                    break;
            }
            // setCompoundDrawables draws a drawable only within bounds already set on it, so the
            // bounds come first. They use the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((MedicationHolder) holder).timeView.setCompoundDrawables(drawable, null, null, null);
            ((MedicationHolder) holder).timeView.setText(t.getDate());
            // Only status 0 hides the count; status 2 shows it even though its label matches
            // status 0. Both branches set visibility, because a recycled row may still carry the
            // previous record's state.
            if (t.getStatus() != 0) {
                ((MedicationHolder) holder).frequencyView.setVisibility(View.VISIBLE);
                ((MedicationHolder) holder).frequencyView.setText(t.getTake_times() + context.getString(R.string.times));
            } else {
                ((MedicationHolder) holder).frequencyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the three text views once per inflated row, so binding does no further view
     * searches.
     */
    class MedicationHolder extends BaseRecyclerAdapter.Holder {
        TextView timeView;
        TextView stateView;
        TextView frequencyView;

        public MedicationHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time);
            stateView = (TextView) itemView.findViewById(R.id.state);
            frequencyView = (TextView) itemView.findViewById(R.id.frequency);
        }
    }
}
