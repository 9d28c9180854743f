/*
 * Supplies a spinner's rows from a list of devices, each row showing the device name with a role
 * icon on its left. Every getView call inflates a fresh spinner_item row, so convertView is never
 * reused.
 */
package com.dorrevik.cn.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.PopDeviceBean;

import java.util.List;

public class DeviceSpinnerAdapter extends BaseAdapter {

    private List<PopDeviceBean> devices;

    public DeviceSpinnerAdapter(List<PopDeviceBean> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, null);
        if (view != null) {
            TextView tvTitle = (TextView) view.findViewById(R.id.title);
            tvTitle.setText(devices.get(position).getName());
            // The admin icon is the default and is swapped out below when the role is not 1.
            Drawable icon = tvTitle.getResources().getDrawable(R.mipmap.icon_admin_black);
            // role 1 is the admin; any other role gets the supervise icon
            if (devices.get(position).getRole() != 1) {
                icon = tvTitle.getResources().getDrawable(R.mipmap.icon_supervise_black);
            }
            // setCompoundDrawables draws using the drawable's current bounds, so they are set to
            // its intrinsic size first. Without this the bounds stay empty and the icon does not
            // appear.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(icon, null, null, null);
        }
        return view;
    }
}
