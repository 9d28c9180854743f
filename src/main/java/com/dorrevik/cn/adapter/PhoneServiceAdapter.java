/*
 * Shows one RecyclerView row per Patient, with the name, the mobile number or a "no phone" text,
 * an edit/fill action and a reminder toggle. createItemViewHolder inflates the row and keeps the
 * parent's context, which bindItemViewHolder later uses to read strings. Clicks and toggles are
 * handled by the two listeners set from outside. Each row tags its edit text and toggle with its
 * Patient, so one shared listener can tell which row fired. The listeners should be set before
 * rows bind, because binding reads the fields at that moment.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.Patient;

/**
 * describe:  电话服务-adapter
 */
public class PhoneServiceAdapter extends BaseRecyclerAdapter<Patient> {

    /**
     * Taken from the parent in createItemViewHolder, so bindItemViewHolder depends on a holder having
     * been created first, which RecyclerView always does.
     */
    private Context context;
    /**
     * One instance is shared by every row's edit text; the clicked view's tag carries that row's
     * Patient.
     */
    private View.OnClickListener editListener;
    /**
     * One instance is shared by every row's toggle; the toggle's tag carries that row's Patient.
     */
    private CompoundButton.OnCheckedChangeListener switchAlarmListener;

    public void setEditListener(View.OnClickListener editListener) {
        this.editListener = editListener;
    }

    public void setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener switchAlarmListener) {
        this.switchAlarmListener = switchAlarmListener;
    }

    class ViewHolder extends Holder {

        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.vw_space)
        View vwSpace;
        @Bind(R.id.open_alarm)
        ToggleButton openAlarm;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_service, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int i, Patient item) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            //姓名
            viewHolder.tvName.setText(item.getPatient_name());
            //手机号码
            if (TextUtils.isEmpty(item.getMobile())) {
                // With an empty or null mobile, the spacer is collapsed and the edit text offers
                // to fill a number in rather than edit one.
                viewHolder.vwSpace.setVisibility(View.GONE);
                viewHolder.tvPhone.setText(context.getString(R.string.phone_call_no_phone));
                viewHolder.tvEdit.setText(context.getString(R.string.phone_call_fill));
            } else {
                viewHolder.vwSpace.setVisibility(View.VISIBLE);
                viewHolder.tvPhone.setText(item.getMobile());
                viewHolder.tvEdit.setText(context.getString(R.string.phone_call_edit));
            }
            //是否打开提醒
            viewHolder.openAlarm.setOnCheckedChangeListener(null);
            // The change listener was detached just above, so the setChecked below, which would
            // fire it, does not report a toggle the user never made on a recycled row; it is
            // reattached only after the state and tag are restored.
            viewHolder.openAlarm.setTag(item);
            // is_remind of 1 means checked; every other value shows the toggle unchecked.
            viewHolder.openAlarm.setChecked(item.is_remind() == 1 ? true : false);
            viewHolder.openAlarm.setOnCheckedChangeListener(this.switchAlarmListener);
            //编辑点击
            viewHolder.tvEdit.setTag(item);
            // The tag is set before the listener so that a click always finds the current row's
            // Patient.
            viewHolder.tvEdit.setOnClickListener(editListener);

        }
    }


}
