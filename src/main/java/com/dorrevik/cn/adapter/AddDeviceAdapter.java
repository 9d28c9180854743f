/*
 * Recycler adapter that shows each AddDeviceBean as a row with its device type name, device name
 * and picture. createItemViewHolder inflates add_device_item and records the parent's context.
 * bindItemViewHolder later passes that context to ImageLoader to fetch the picture.
 * BaseRecyclerAdapter holds the data and calls both methods.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AddDeviceBean;
import com.dorrevik.cn.util.ImageLoader;

public class AddDeviceAdapter extends BaseRecyclerAdapter<AddDeviceBean> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // The context is stored here because the bind step needs it for ImageLoader, and any
        // holder is created before it is bound.
        context = parent.getContext();
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, AddDeviceBean data) {


        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvType.setText(data.getDevice_type_name());
            viewHolder.tvName.setText(data.getName());

            ImageLoader.loadImage(context, data.getDevice_type_pic(), viewHolder.ivPic);
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_pic)
        ImageView ivPic;

        public ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the generated ViewBinder, which fails if a required
            // id is missing from the layout.
            ButterKnife.bind(this, view);
        }
    }
}
