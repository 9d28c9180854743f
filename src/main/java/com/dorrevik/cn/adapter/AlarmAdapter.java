/*
 * Recycler adapter for alarm cards. Each row shows a remark or placeholder, and a formatted time
 * that becomes dashes when status is 0. Its toggle is checked when status is 1. By item kind, the
 * row shows either a no-drug text or a nested drug list laid out vertically (kind 1) or
 * horizontally (kind 2) by AlarmDetailAdapter. Card taps, nested-list taps, long presses and
 * toggle changes go to listeners set from outside. The nested list keeps its position and bean in
 * view tags, so its touch handler can report the same onItemClick as a card tap. editMode decides
 * whether toggles show.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

public class AlarmAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    /**
     * Any value other than 1 makes toggles INVISIBLE, so they still keep their layout space.
     */
    private int editMode = 1; //1显示开关，其它为编辑模式，隐藏开关

    /**
     * Captured in createItemViewHolder and used during binding for strings, layout managers and
     * the touch listener.
     */
    private Context context;
    private BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean> listener;
    private View.OnLongClickListener longClickListener;
    /**
     * Receives the CompoundButton itself; the bound AlarmclockBean is in its tag.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;

    public void setListener(BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean> listener) {
        this.listener = listener;
    }

    public void setLongListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener listener) {
        this.switchListener = listener;
    }

    public void setEditMode(int mode) {
        editMode = mode;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_item, parent, false);
        return new AlarmViewHolder(rootView);
    }

    /**
     * Handles taps on the nested drug list. A tap on an ImageView in the touched row is passed on
     * as that view's click. Any other tap reports the whole alarm through onItemClick, using the
     * position and bean stored in the list's tags.
     */
    private RecyclerClickListener createTouchListener() {

        return new RecyclerClickListener(context, new RecyclerClickListener.OnTouchCallback() {
            @Override
            public void onTouch(RecyclerView child, View touchedView, MotionEvent motionEvent) {
                if (listener != null) {
                    View clickItem = ViewUtils.findViewAt(touchedView, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                    // findViewAt gets raw screen coordinates; only a hit on an ImageView is turned
                    // into a click on that view.
                    if (touchedView != null && clickItem instanceof ImageView) {
                        clickItem.performClick();
                    } else {

                        // Both tags are set during binding; if either is missing, the tap reports
                        // nothing.
                        if (child.getTag(R.id.tag_alarm_position) != null && child.getTag(R.id.tag_alarm_data) != null) {
                            listener.onItemClick((Integer) child.getTag(R.id.tag_alarm_position), (AlarmclockBean) child.getTag(R.id.tag_alarm_data));
                        }
                    }
                }
            }
        });
    }

    /**
     * The toggle's listener is detached before setChecked, so restoring a recycled row's state
     * does not reach switchListener as if the user had flipped it.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, AlarmclockBean data) {
        if (holder instanceof AlarmViewHolder) {
            if (!TextUtils.isEmpty(data.getRemark())) {
                ((AlarmViewHolder) holder).remarkView.setText(data.getRemark());
            } else {

                ((AlarmViewHolder) holder).remarkView.setText(context.getApplicationContext().getString(R.string.no_remark));

            }
            if (!TextUtils.isEmpty(data.getAlarm_time())) {
                // Status 0 shows dashes even when a time is stored.
                if (data.getStatus() == 0) {
                    ((AlarmViewHolder) holder).timeView.setText(" -- : -- ");
                } else {

                    ((AlarmViewHolder) holder).timeView.setText(DisplayUtils.buildSpannedTime(context, data.getAlarm_time()));
                }
            } else {
                ((AlarmViewHolder) holder).timeView.setText("");
            }

            data.isExpand();

            // Any other kind leaves the list visibility and kind text as the recycled holder last
            // had them.
            switch (data.getItemKind()) {
                case 0:
                    final AlarmViewHolder noDrugHolder = (AlarmViewHolder) holder;
                    noDrugHolder.kindQtyView.setText(context.getString(R.string.drug_no_kind_qty));
                    noDrugHolder.drugList.setVisibility(View.GONE);

                    break;
                case 1:
                    final AlarmViewHolder drugHolder = (AlarmViewHolder) holder;
                    drugHolder.kindQtyView.setText("");
                    // A new layout manager and AlarmDetailAdapter are created on every bind, so
                    // the nested list always shows this alarm's drugs.
                    drugHolder.drugList.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.VERTICAL, false));
                    AlarmDetailAdapter kindAdapter = new AlarmDetailAdapter(1);
                    drugHolder.drugList.setAdapter(kindAdapter);
                    kindAdapter.setData(data.getDrugs());

                    drugHolder.drugList.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    final AlarmViewHolder rowDrugHolder = (AlarmViewHolder) holder;
                    rowDrugHolder.kindQtyView.setText("");
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, laying the drugs out in one
                    // row.
                    rowDrugHolder.drugList.setLayoutManager(new LinearLayoutManagerPlus(context, 0, false));
                    AlarmDetailAdapter rowKindAdapter = new AlarmDetailAdapter(2);
                    rowDrugHolder.drugList.setAdapter(rowKindAdapter);
                    rowKindAdapter.setData(data.getDrugs());

                    rowDrugHolder.drugList.setVisibility(View.VISIBLE);
                    break;
            }

            // A recycled holder would otherwise collect one touch listener per bind, and one tap
            // would then fire several callbacks.
            if (((AlarmViewHolder) holder).touchListener != null) { //防止重复设置OnItemTouchListener
                ((AlarmViewHolder) holder).drugList.removeOnItemTouchListener(((AlarmViewHolder) holder).touchListener);
            }
            ((AlarmViewHolder) holder).touchListener = createTouchListener();
            ((AlarmViewHolder) holder).drugList.addOnItemTouchListener(((AlarmViewHolder) holder).touchListener);
            ((AlarmViewHolder) holder).drugList.setTag(R.id.tag_alarm_position, position);
            ((AlarmViewHolder) holder).drugList.setTag(R.id.tag_alarm_data, data);
            ((AlarmViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Reports the position captured at bind time, together with the bean.
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position, data);
                    }
                }
            });

            ((AlarmViewHolder) holder).toggle.setOnCheckedChangeListener(null);
            ((AlarmViewHolder) holder).toggle.setTag(data);
            ((AlarmViewHolder) holder).toggle.setChecked(data.getStatus() == 1);
            ((AlarmViewHolder) holder).toggle.setOnCheckedChangeListener(switchListener);
            // Only the top margin is reset, to 3 dp, on every bind; the other margins keep their
            // values.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((AlarmViewHolder) holder).card.getLayoutParams();
            params.setMargins(params.leftMargin, DisplayUtils.dpToPxApp(3.0F), params.rightMargin, params.bottomMargin);
            ((AlarmViewHolder) holder).card.setLayoutParams(params);
            ((AlarmViewHolder) holder).itemView.setOnLongClickListener(createLongClickListener(data));
            if (editMode == 1) {
                ((AlarmViewHolder) holder).toggle.setVisibility(View.VISIBLE);
            } else {
                ((AlarmViewHolder) holder).toggle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Puts the bean on the pressed view's tag so one shared listener can tell which alarm it was.
     * Returns true only when a listener exists and the press is consumed.
     */
    private View.OnLongClickListener createLongClickListener(AlarmclockBean bean) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    v.setTag(bean);
                    longClickListener.onLongClick(v);
                    return true;
                }
                return false;
            }
        };
    }

    class AlarmViewHolder extends Holder {
        TextView timeView;
        TextView remarkView;
        TextView kindQtyView;
        ToggleButton toggle;
        CardView card;
        RecyclerView drugList;
        View itemView;
        /**
         * The nested list's current touch listener, kept so the next bind can remove it before
         * adding a new one.
         */
        RecyclerClickListener touchListener;

        public AlarmViewHolder(View view) {
            super(view);
            itemView = view;
            timeView = (TextView) view.findViewById(R.id.time);
            TextView editView = (TextView) view.findViewById(R.id.edit);
            toggle = (ToggleButton) view.findViewById(R.id.open_alarm);
            drugList = (RecyclerView) view.findViewById(R.id.drug_list);
            remarkView = (TextView) view.findViewById(R.id.remark);
            card = (CardView) view.findViewById(R.id.card);

            LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
            kindQtyView = (TextView) view.findViewById(R.id.tv_kind_qty);


            ImageView upIcon = (ImageView) view.findViewById(R.id.iv_up);
            ImageView downIcon = (ImageView) view.findViewById(R.id.iv_down);

        }


    }
}
