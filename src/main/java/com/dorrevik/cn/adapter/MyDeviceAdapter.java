/*
 * Lists the user's devices, each row showing a device name with a role icon, plus either a state
 * text or a selection checkbox. The editMode flag decides which of those two shows. It is read at
 * bind time, so it applies to rows as they are bound. createItemViewHolder keeps the parent's
 * Context, which binding needs to load icons and to build the state text.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DeviceBean;

public class MyDeviceAdapter extends BaseRecyclerAdapter<DeviceBean> {
    private Context context;
    private boolean editMode;

    /**
     * The mode is only read in bindItemViewHolder, so rows already on screen change only when they are
     * bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
	
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_item, parent, false);
        return new DeviceHolder(view);
    }

	@Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, DeviceBean t) {
        if (holder instanceof DeviceHolder) {
            // Edit mode shows the checkbox and removes the state text from the layout; normal mode
            // does the reverse. Exactly one of the two is visible at a time.
            if (editMode) {
                ((DeviceHolder) holder).chooseCheckBox.setVisibility(View.VISIBLE);
                ((DeviceHolder) holder).stateView.setVisibility(View.GONE);
            } else {
                ((DeviceHolder) holder).chooseCheckBox.setVisibility(View.GONE);
                ((DeviceHolder) holder).stateView.setVisibility(View.VISIBLE);
            }
            ((DeviceHolder) holder).chooseCheckBox.setChecked(t.isChoose());
            ((DeviceHolder) holder).deviceNameView.setText(t.getMy_device_name());
            ((DeviceHolder) holder).stateView.setText(t.getState(context));
            // Role 1 keeps the admin icon, and any other role value switches to the supervise
            // icon. The icon is loaded from resources on each bind.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_admin_black);
            if (t.getRole() != 1) {
                drawable = context.getResources().getDrawable(R.mipmap.icon_supervise_black);
            }
            // Bounds are set to the icon's intrinsic size because setCompoundDrawables draws only
            // within bounds already set on the drawable.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((DeviceHolder) holder).deviceNameView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Looks up the checkbox, name and state views once per inflated row.
     */
    class DeviceHolder extends BaseRecyclerAdapter.Holder {
        CheckBox chooseCheckBox;
        TextView deviceNameView;
        TextView stateView;

        public DeviceHolder(View itemView) {
            super(itemView);
            chooseCheckBox = (CheckBox) itemView.findViewById(R.id.chk_choose);
            deviceNameView = (TextView) itemView.findViewById(R.id.device_name);
            stateView = (TextView) itemView.findViewById(R.id.state);
        }
    }
}
