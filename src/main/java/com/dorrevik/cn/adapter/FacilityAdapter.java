/*
 * Lists AlarmclocksBean alarms as rows of a status dot, a time and the drug names. layoutType 1
 * gives a large time style; any other value gives a compact one. createItemViewHolder stores the
 * parent's context, which bindItemViewHolder uses for drawables, strings and time formatting, so
 * holders must be created before binding. FacilityViewHolder looks its views up by id once, when
 * the holder is created.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclocksBean;
import com.dorrevik.cn.util.DisplayUtils;

public class FacilityAdapter extends BaseRecyclerAdapter<AlarmclocksBean> {

    /**
     * Context of the last parent given to createItemViewHolder; it is null until the first holder
     * is created.
     */
    private Context context;
    private boolean flag = false;
    /**
     * 1 selects a 30sp spanned time; any other value selects a 14sp time formatted by preference,
     * with right-aligned drug names.
     */
    private int layoutType;

    public FacilityAdapter(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.facility_item, parent, false);
        return new FacilityViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int listPosition, AlarmclocksBean o) {
        if (holder instanceof FacilityViewHolder) {
            Drawable drawable;
            // The status picks the dot drawn left of the time: 1 is solid green, 3 yellow and 4
            // orange. 0, 2 and any other value get the green outline.
            switch (o.getStatus()) {
                case 0:
                    drawable = context.getResources().getDrawable(R.drawable.green_stroke_dot);
                    break;
                case 1:
                    drawable = context.getResources().getDrawable(R.drawable.green_dot);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(R.drawable.green_stroke_dot);
                    break;
                case 3:
                    drawable = context.getResources().getDrawable(R.drawable.yellow_dot);
                    break;
                case 4:
                    drawable = context.getResources().getDrawable(R.drawable.orange_dot);
                    break;
                default:
                    drawable = context.getResources().getDrawable(R.drawable.green_stroke_dot);
                    break;
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((FacilityViewHolder) holder).timeView.setCompoundDrawables(drawable, null, null, null);

            ((FacilityViewHolder) holder).usageView.setText(o.getDrugsname());
            ((FacilityViewHolder) holder).drugNameView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(o.getAlarm_time())) {
                if (layoutType == 1) {
                }
            }
            if (layoutType == 1) {
                ((FacilityViewHolder) holder).timeView.setTextSize(30f);
                ((FacilityViewHolder) holder).timeView.setText(DisplayUtils.buildSpannedTime(context, o.getAlarm_time()));
                ((FacilityViewHolder) holder).seqView.setVisibility(View.GONE);
                // The sequence text is filled only when there is an alarm time and a nonzero
                // current_ceil_id; for example, id 5 is formatted through R.string.seq. Otherwise
                // the text is cleared. The view stays GONE in both cases.
                if (!TextUtils.isEmpty(o.getAlarm_time()) && (o.getCurrent_ceil_id() != 0)) {
                    ((FacilityViewHolder) holder).seqView.setText(String.format(context.getString(R.string.seq), o.getCurrent_ceil_id()));
                } else {
                    ((FacilityViewHolder) holder).seqView.setText("");
                }
            } else {
                ((FacilityViewHolder) holder).timeView.setTextSize(14f);
                ((FacilityViewHolder) holder).timeView.setText(DisplayUtils.formatTimeByPreference(context, o.getAlarm_time()));
                ((FacilityViewHolder) holder).seqView.setVisibility(View.GONE);

                // The cast requires usage to sit in a RelativeLayout. Only the right margin
                // changes, to 10 dp converted to pixels. The other margins keep their current
                // values.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((FacilityViewHolder) holder).usageView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, DisplayUtils.dpToPxApp(10.0f), params.bottomMargin);
                ((FacilityViewHolder) holder).usageView.setLayoutParams(params);
                ((FacilityViewHolder) holder).usageView.setGravity(Gravity.RIGHT);
            }
        }
    }

    /**
     * Views are found by id once here, so each bind does no lookups.
     */
    class FacilityViewHolder extends BaseRecyclerAdapter.Holder {

        TextView timeView;
        TextView drugNameView;
        TextView usageView;
        TextView seqView;

        public FacilityViewHolder(View view) {
            super(view);
            TextView time_quantumView = (TextView) view.findViewById(R.id.time_quantum);
            timeView = (TextView) view.findViewById(R.id.time);
            drugNameView = (TextView) view.findViewById(R.id.drug_name);
            TextView cartridge_bagView = (TextView) view.findViewById(R.id.cartridge_bag);
            usageView = (TextView) view.findViewById(R.id.usage);
            seqView = (TextView) view.findViewById(R.id.seq);
        }
    }
}
