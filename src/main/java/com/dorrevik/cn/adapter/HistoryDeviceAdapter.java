/*
 * Lists devices from history, showing for each its type name, serial label and device type
 * picture. Every row's bind button shares one click listener supplied from outside and carries its
 * HistoryDeviceBean as a tag, so the listener reads the item from the clicked view. The button is
 * hidden, but still takes its space, when is_binding is 1.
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
import com.dorrevik.cn.bean.HistoryDeviceBean;
import com.dorrevik.cn.util.ImageLoader;

public class HistoryDeviceAdapter extends BaseRecyclerAdapter<HistoryDeviceBean> {

    private Context context;
    /**
     * Shared by all rows; a null value means taps on the bind button do nothing.
     */
    private View.OnClickListener bindClickListener;

    public void setOnBindClick(View.OnClickListener listener) {
        bindClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, HistoryDeviceBean item) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder)holder).tvType.setText(item.getType_name());
            ((ViewHolder)holder).tvName.setText(item.getDevice_sn_lable());
            ((ViewHolder)holder).tvBind.setTag(item);
            ((ViewHolder)holder).tvBind.setOnClickListener(bindClickListener);
            ((ViewHolder)holder).tvBind.setVisibility(item.getIs_binding() == 1 ? View.INVISIBLE : View.VISIBLE);
            //小盒子图片
            ImageLoader.loadImage(context, item.getDevice_type_pic(), ((ViewHolder)holder).ivPic);
        }
    }

    /**
     * Holder whose four fields are filled by ButterKnife.bind through the generated binder.
     */
    class ViewHolder extends Holder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_bind)
        TextView tvBind;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
