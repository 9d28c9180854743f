/*
 * Shows medication alarm plans in a RecyclerView, one card per AlarmclockBean with its remark, an
 * on/off toggle, the alarm time and up to three drugs. createItemViewHolder inflates
 * set_medication_plan_item and wraps it in a ViewHolder whose fields ButterKnife fills.
 * bindItemViewHolder writes one bean into those fields and wires the toggle, the compile view and
 * the whole row to the PlanActionListener. Handlers are attached only if a listener is present at
 * bind time, so it must be set before the rows are bound.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;

public class SetMedicationPlanAdapter extends BaseRecyclerAdapter<AlarmclockBean> {

    /**
     * Receives toggles and taps. While it is null, bindItemViewHolder attaches no click or toggle
     * handlers.
     */
    private PlanActionListener<AlarmclockBean> listener;
    /**
     * Set true only while the toggle's checked state is being written by the setChecked calls.
     */
    private boolean binding;


    public SetMedicationPlanAdapter(int i) {

    }

    /**
     * Only rows bound after this call get handlers for the new listener.
     */
    public void setListener(PlanActionListener<AlarmclockBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getContext();
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // parameters while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.set_medication_plan_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position, final AlarmclockBean item) {
        if (holder instanceof ViewHolder) {
            // An empty remark clears the row's remark text.
            if (!TextUtils.isEmpty(item.getRemark())) {
                ((ViewHolder) holder).remark.setText(item.getRemark());
            } else {
                ((ViewHolder) holder).remark.setText("");
            }
            ((ViewHolder) holder).open.setOnCheckedChangeListener(null);
            // The toggle's listener was removed just above, so the setChecked calls below on a
            // recycled holder do not report a change for the previous item.
            binding = true;
            // Status 1 checks the toggle and shows the alarm time when there is one. Any other
            // status unchecks it and shows the placeholder "-:-".
            if (item.getStatus() == 1) {
                ((ViewHolder) holder).open.setChecked(true);
                if (!TextUtils.isEmpty(item.getAlarm_time())) {
                    ((ViewHolder) holder).time.setText(item.getAlarm_time());
                }
            } else {
                ((ViewHolder) holder).open.setChecked(false);
                ((ViewHolder) holder).time.setText("-:-");
            }
            binding = false;
            // A null drug list clears all drug rows and hides the dot.
            if (item.getDrugs() != null) {
                // Only the first three drugs are written. Example: four drugs fill rows 1 to 3
                // from indices 0 to 2 and show the dot. Two drugs fill rows 1 and 2, blank row 3,
                // and hide the dot with INVISIBLE, which keeps its space. An empty or null list
                // uses GONE, which removes it. Every branch writes all six drug fields, so a
                // recycled row keeps nothing from its previous item.
                if (item.getDrugs().size() >= 3) {
                    ((ViewHolder) holder).drugName1.setText(item.getDrugs().get(0).getDrug_name());
                    ((ViewHolder) holder).quantity1.setText("" + item.getDrugs().get(0).getDrug_amount());
                    ((ViewHolder) holder).drugName2.setText(item.getDrugs().get(1).getDrug_name());
                    ((ViewHolder) holder).quantity2.setText("" + item.getDrugs().get(1).getDrug_amount());
                    ((ViewHolder) holder).drugName3.setText(item.getDrugs().get(2).getDrug_name());
                    ((ViewHolder) holder).quantity3.setText("" + item.getDrugs().get(2).getDrug_amount());
                    ((ViewHolder) holder).dot.setVisibility(View.VISIBLE);
                } else if (item.getDrugs().size() >= 2 && item.getDrugs().size() < 3) {
                    ((ViewHolder) holder).drugName1.setText(item.getDrugs().get(0).getDrug_name());
                    ((ViewHolder) holder).quantity1.setText("" + item.getDrugs().get(0).getDrug_amount());
                    ((ViewHolder) holder).drugName2.setText(item.getDrugs().get(1).getDrug_name());
                    ((ViewHolder) holder).quantity2.setText("" + item.getDrugs().get(1).getDrug_amount());
                    ((ViewHolder) holder).drugName3.setText("");
                    ((ViewHolder) holder).quantity3.setText("");
                    ((ViewHolder) holder).dot.setVisibility(View.INVISIBLE);
                } else if (item.getDrugs().size() >= 1 && item.getDrugs().size() < 2) {
                    ((ViewHolder) holder).drugName1.setText(item.getDrugs().get(0).getDrug_name());
                    ((ViewHolder) holder).quantity1.setText("" + item.getDrugs().get(0).getDrug_amount());
                    ((ViewHolder) holder).drugName2.setText("");
                    ((ViewHolder) holder).quantity2.setText("");
                    ((ViewHolder) holder).drugName3.setText("");
                    ((ViewHolder) holder).quantity3.setText("");
                    ((ViewHolder) holder).dot.setVisibility(View.INVISIBLE);
                } else if (item.getDrugs().size() < 1) {
                    ((ViewHolder) holder).dot.setVisibility(View.GONE);
                    ((ViewHolder) holder).drugName1.setText("");
                    ((ViewHolder) holder).quantity1.setText("");
                    ((ViewHolder) holder).drugName2.setText("");
                    ((ViewHolder) holder).quantity2.setText("");
                    ((ViewHolder) holder).drugName3.setText("");
                    ((ViewHolder) holder).quantity3.setText("");
                }
            } else {
                ((ViewHolder) holder).dot.setVisibility(View.GONE);
                ((ViewHolder) holder).drugName1.setText("");
                ((ViewHolder) holder).quantity1.setText("");
                ((ViewHolder) holder).drugName2.setText("");
                ((ViewHolder) holder).quantity2.setText("");
                ((ViewHolder) holder).drugName3.setText("");
                ((ViewHolder) holder).quantity3.setText("");
            }

            // Toggle changes and taps are reported with the position and bean captured at this
            // bind.
            if (listener != null) {
                // The new toggle listener is attached only after the checked state has been set,
                // so the setChecked calls above never reach it.
                if (!binding) {
                    ((ViewHolder) holder).open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            listener.onToggle(position, item, isChecked);
                        }
                    });
                }

                ((ViewHolder) holder).compile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The compile view, position and item are passed to onItemClick.
                        listener.onItemClick(((ViewHolder) holder).compile, position, item);
                    }
                });

                ((ViewHolder) holder).rl_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row tap makes the same call as the compile tap, including the
                        // compile view, so the listener cannot tell the two apart from the
                        // arguments.
                        listener.onItemClick(((ViewHolder) holder).compile, position, item);
                    }
                });


            }

        }


    }

    class ViewHolder extends Holder {
        @Bind(R.id.time_quantum)
        TextView timeQuantum;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.open)
        ToggleButton open;
        @Bind(R.id.alarm_name)
        TextView alarmName;
        @Bind(R.id.drug_name_1)
        TextView drugName1;
        @Bind(R.id.quantity_1)
        TextView quantity1;
        @Bind(R.id.drug_name_2)
        TextView drugName2;
        @Bind(R.id.quantity_2)
        TextView quantity2;
        @Bind(R.id.drug_name_3)
        TextView drugName3;
        @Bind(R.id.quantity_3)
        TextView quantity3;
        @Bind(R.id.dot)
        TextView dot;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.compile)
        TextView compile;
        @Bind(R.id.rl_parent)
        RelativeLayout rl_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every field before bindItemViewHolder first uses the
            // holder. A missing id fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for a plan row: onItemClick for taps on the row or its compile view, and onToggle
     * for the switch with its new checked state.
     */
    public interface PlanActionListener<T> {
        void onItemClick(View view, int position, T item);

        void onToggle(int position, T item, boolean check);
    }
}
