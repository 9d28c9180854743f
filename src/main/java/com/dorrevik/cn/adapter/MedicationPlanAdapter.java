/*
 * Shows one row per alarm in a medication plan: a numbered alarm title, the alarm time, a remark
 * and up to three drug names with amounts. createItemViewHolder keeps the parent's Context, which
 * bindItemViewHolder then uses to build the title. Binding fills fixed slots from the alarm's drug
 * list and clears every slot the alarm does not use. This matters because RecyclerView reuses
 * holders, and any text left unset would still show the values of the row bound before.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;

public class MedicationPlanAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    private Context context;

    public MedicationPlanAdapter(int currentTabIndex) {

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medication_plan_item, parent, false);
        return new MedicationPlanHolder(view);
    }

	@Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, AlarmclockBean t) {
        if (holder instanceof MedicationPlanHolder) {
            ((MedicationPlanHolder) holder).alarmNameView.setText(context.getString(R.string.alarm) + (position + 1));
            // An empty or null remark clears the field instead of leaving a recycled row's remark
            // in place.
            if (!TextUtils.isEmpty(t.getRemark())) {
                ((MedicationPlanHolder) holder).remarkView.setText(t.getRemark());
            } else {
                ((MedicationPlanHolder) holder).remarkView.setText("");
            }
            // Same clearing rule for the alarm time.
            if (!TextUtils.isEmpty(t.getAlarm_time())) {
                ((MedicationPlanHolder) holder).timeView.setText(t.getAlarm_time());
            } else {
                ((MedicationPlanHolder) holder).timeView.setText("");
            }

            // There are three slots. Drugs after the third are not shown, and slots beyond the
            // list size are cleared. For example, a list of two fills slots 1 and 2 and blanks
            // slot 3. An empty list falls through to the last branch and blanks all slots, exactly
            // like a null list.
            if (t.getDrugs() != null) {
                // Each amount is joined with an empty string, which passes it to setText as text
                // rather than as a number.
                if (t.getDrugs().size() >= 3) {
                    ((MedicationPlanHolder) holder).drugName1View.setText(t.getDrugs().get(0).getDrug_name());
                    ((MedicationPlanHolder) holder).quantity1View.setText(t.getDrugs().get(0).getDrug_amount() + "");
                    ((MedicationPlanHolder) holder).drugName2View.setText(t.getDrugs().get(1).getDrug_name());
                    ((MedicationPlanHolder) holder).quantity2View.setText(t.getDrugs().get(1).getDrug_amount() + "");
                    ((MedicationPlanHolder) holder).drugName3View.setText(t.getDrugs().get(2).getDrug_name());
                    ((MedicationPlanHolder) holder).quantity3View.setText(t.getDrugs().get(2).getDrug_amount() + "");
                } else if (t.getDrugs().size() >= 2 && t.getDrugs().size() < 3) {
                    ((MedicationPlanHolder) holder).drugName1View.setText(t.getDrugs().get(0).getDrug_name());
                    ((MedicationPlanHolder) holder).quantity1View.setText(t.getDrugs().get(0).getDrug_amount() + "");
                    ((MedicationPlanHolder) holder).drugName2View.setText(t.getDrugs().get(1).getDrug_name());
                    ((MedicationPlanHolder) holder).quantity2View.setText(t.getDrugs().get(1).getDrug_amount() + "");
                    ((MedicationPlanHolder) holder).drugName3View.setText("");
                    ((MedicationPlanHolder) holder).quantity3View.setText("");
                } else if (t.getDrugs().size() >= 1 && t.getDrugs().size() < 2) {
                    ((MedicationPlanHolder) holder).drugName1View.setText(t.getDrugs().get(0).getDrug_name());
                    ((MedicationPlanHolder) holder).quantity1View.setText(t.getDrugs().get(0).getDrug_amount() + "");
                    ((MedicationPlanHolder) holder).drugName2View.setText("");
                    ((MedicationPlanHolder) holder).quantity2View.setText("");
                    ((MedicationPlanHolder) holder).drugName3View.setText("");
                    ((MedicationPlanHolder) holder).quantity3View.setText("");
                } else {
                    ((MedicationPlanHolder) holder).drugName1View.setText("");
                    ((MedicationPlanHolder) holder).quantity1View.setText("");
                    ((MedicationPlanHolder) holder).drugName2View.setText("");
                    ((MedicationPlanHolder) holder).quantity2View.setText("");
                    ((MedicationPlanHolder) holder).drugName3View.setText("");
                    ((MedicationPlanHolder) holder).quantity3View.setText("");
                }
            } else {
                ((MedicationPlanHolder) holder).drugName1View.setText("");
                ((MedicationPlanHolder) holder).quantity1View.setText("");
                ((MedicationPlanHolder) holder).drugName2View.setText("");
                ((MedicationPlanHolder) holder).quantity2View.setText("");
                ((MedicationPlanHolder) holder).drugName3View.setText("");
                ((MedicationPlanHolder) holder).quantity3View.setText("");
            }
        }
    }

    /**
     * Holds the nine row views the binder writes to. Each one is looked up once, when the row is
     * inflated.
     */
    class MedicationPlanHolder extends BaseRecyclerAdapter.Holder {
        TextView alarmNameView;
        TextView timeView;
        TextView drugName1View;
        TextView quantity1View;
        TextView drugName2View;
        TextView quantity2View;
        TextView drugName3View;
        TextView quantity3View;
        TextView remarkView;

        public MedicationPlanHolder(View itemView) {
            super(itemView);
            alarmNameView = (TextView) itemView.findViewById(R.id.alarm_name);
            timeView = (TextView) itemView.findViewById(R.id.time);
            TextView quantumView = (TextView) itemView.findViewById(R.id.quantum);
            drugName1View = (TextView) itemView.findViewById(R.id.drug_name_1);
            quantity1View = (TextView) itemView.findViewById(R.id.quantity_1);
            drugName2View = (TextView) itemView.findViewById(R.id.drug_name_2);
            quantity2View = (TextView) itemView.findViewById(R.id.quantity_2);
            drugName3View = (TextView) itemView.findViewById(R.id.drug_name_3);
            quantity3View = (TextView) itemView.findViewById(R.id.quantity_3);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
        }
    }
}
