/*
 * Binds one alarm row for each AlarmclockBean: its remark, its time in a digital font, an optional
 * early-dose button and a nested RecyclerView listing the alarm's drugs. bindItemViewHolder picks
 * the nested list's layout manager and adapter from the bean's item kind. It then attaches a fresh
 * touch listener from createTouchListener and tags the nested list with the row's position and
 * bean. That listener uses the tags to report a tap anywhere on the drug list as a click on the
 * whole alarm, while taps on drug images go to the image's own handler. The context field is taken
 * from the parent in createItemViewHolder and read during binding, so binding must follow
 * creation.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.TypefaceUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;

public class SecondAdapter extends BaseRecyclerAdapter<AlarmclockBean> {

    class AlarmViewHolder extends Holder {
        TextView timeView;
        TextView kindQtyView;
        TextView remarkView;
        TextView preTakeView;
        RecyclerView drugRecycler;
        LinearLayout bottomLayout;
        View paddingView;
        /**
         * The touch listener that the last bind attached to drugRecycler, kept so the next bind
         * can remove it.
         */
        RecyclerClickListener touchListener;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time);
            preTakeView = (TextView) itemView.findViewById(R.id.pre_take);
            drugRecycler = (RecyclerView) itemView.findViewById(R.id.drug_recycler);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            kindQtyView = (TextView) itemView.findViewById(R.id.tv_kind_qty);
            paddingView = itemView.findViewById(R.id.view_padding);
        }
    }

    /**
     * The early-dose button can show only in mode 1, and only when the bean's is_lead flag is also
     * 1.
     */
    private int mode = 1;
    private Context context;
    private OnItemClickListener<AlarmclockBean> listener;

    public void setListener(OnItemClickListener<AlarmclockBean> listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_item, parent, false);
        return new AlarmViewHolder(view);
    }

    public void setLongListener(View.OnLongClickListener longListener) {
    }

    /**
     * The callback finds the view under the raw screen coordinates inside the touched child. An
     * ImageView gets performClick so that its own listener runs. Anything else is reported to
     * itemClickListener with the position and bean read back from the tags set in
     * bindItemViewHolder. Nothing happens while itemClickListener is unset or either tag is
     * missing.
     */
    private RecyclerClickListener createTouchListener() {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnTouchCallback() {
            @Override
            public void onTouch(RecyclerView parent, View child, MotionEvent motion) {
                if (itemClickListener != null) {
                    View touchedView = ViewUtils.findViewAt(child, (int) motion.getRawX(), (int) motion.getRawY());
                    if (child != null && touchedView instanceof ImageView) {
                        //手动调用点击事件
                        touchedView.performClick();
                    } else {
                        Object tag = parent.getTag(R.id.tag_alarm_position);
                        Object tag1 = parent.getTag(R.id.tag_alarm_data);
                        if (tag != null && tag1 != null) {
                            itemClickListener.onItemClick((int)parent.getTag(R.id.tag_alarm_position),(AlarmclockBean)parent.getTag(R.id.tag_alarm_data));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder1, final int position, final AlarmclockBean bean) {
        if (holder1 instanceof AlarmViewHolder) {
            // An empty or null remark shows the no_remark string instead.
            if(!TextUtils.isEmpty(bean.getRemark())){
                ((AlarmViewHolder)holder1).remarkView.setText(bean.getRemark());
            }else {
                ((AlarmViewHolder)holder1).remarkView.setText(context.getString(R.string.no_remark));
            }

            final AlarmViewHolder holder = (AlarmViewHolder) holder1;
            TypefaceUtils.applyDigitalFont(holder.timeView);

            // Status 1 shows the formatted alarm time, any other status shows a placeholder, and a
            // missing time leaves the view empty.
            if (!TextUtils.isEmpty(bean.getAlarm_time())) {
                if(bean.getStatus() == 1){
                    holder.timeView.setText(DisplayUtils.buildSpannedTime(context, bean.getAlarm_time()));
                }else {
                    holder.timeView.setText(" --:--");
                }
            } else {
                holder.timeView.setText("");
            }

            //显示药品信息的布局
            holder.bottomLayout.setVisibility(View.VISIBLE);
            // Each bind builds a new layout manager and child adapter. Kind 1 lists drugs
            // vertically, kind 2 lists them horizontally with a different adapter, and kind 0
            // shows only the kind and quantity text. Any other kind leaves the kind text and the
            // drug list as a recycled holder last had them.
            switch (bean.getItemKind()) {
                case 0:
                    //只显示种类和数量的布局
                    holder.kindQtyView.setText(context.getString(R.string.drug_no_kind_qty));
                    //显示种类和数量
                    holder.kindQtyView.setVisibility(View.VISIBLE);
                    //隐藏药品显示RecyclerView
                    holder.drugRecycler.setVisibility(View.GONE);
                    break;
                case 1:
                    //显示药品的布局
                    holder.drugRecycler.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.VERTICAL, false));
                    BaseRecyclerAdapter<DrugBean> drugAdapter1 = new SecondDetailAdapter(1);
                    holder.drugRecycler.setAdapter(drugAdapter1);
                    drugAdapter1.setData(bean.getDrugs());
                    holder.drugRecycler.setVisibility(View.VISIBLE);

                    //隐藏种类和数量
                    holder.kindQtyView.setText("");
                    holder.kindQtyView.setVisibility(View.GONE);
                    break;
                case 2:
                    //显示药品的布局
                    holder.drugRecycler.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));
                    BaseRecyclerAdapter<DrugBean> drugAdapter2 = new AlarmDetailAdapter(2);
                    holder.drugRecycler.setAdapter(drugAdapter2);
                    drugAdapter2.setData(bean.getDrugs());
                    holder.drugRecycler.setVisibility(View.VISIBLE);

                    //隐藏种类和数量
                    holder.kindQtyView.setText("");
                    holder.kindQtyView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // 给RecyclerView添加点击事件
            if (null != holder.touchListener) {
                // The listener added by this row's previous bind is removed before a new one is
                // added so a row does not handle one touch twice.
                holder.drugRecycler.removeOnItemTouchListener(holder.touchListener);
            }
            holder.touchListener = createTouchListener();
            holder.drugRecycler.addOnItemTouchListener(holder.touchListener);
            // The touch callback reads these tags to know which alarm was tapped, so they must be
            // refreshed on every bind.
            holder.drugRecycler.setTag(R.id.tag_alarm_position, position);
            holder.drugRecycler.setTag(R.id.tag_alarm_data, bean);

            //【提前服药】按钮
            holder.preTakeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=listener)
                        listener.onItemClick(position, bean);
                }
            });
            if (this.mode == 1 && bean.getIs_lead() == 1) {
                holder.preTakeView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the row.
                holder.preTakeView.setVisibility(View.INVISIBLE);
            }

            // The extra padding shows only under the last row. With 5 alarms, only position 4
            // shows it.
            if(position == getItemCount()-1) {
                holder.paddingView.setVisibility(View.VISIBLE);
            }else {
                holder.paddingView.setVisibility(View.GONE);
            }
        }

    }


}
