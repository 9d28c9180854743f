/*
 * Lists DeviceNoticeBean items as picture tiles labelled by type name, reusing the add_device_item
 * row layout. createItemViewHolder stores the parent's context, which bindItemViewHolder needs for
 * ImageLoader, so a holder must exist before any bind. Each bind shows the type name over multiple
 * lines, hides the name view and loads the bean's picture.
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
import com.dorrevik.cn.bean.DeviceNoticeBean;
import com.dorrevik.cn.util.ImageLoader;

public class DeviceNoticeAdapter extends BaseRecyclerAdapter<DeviceNoticeBean> {

    /**
     * Overwritten on each holder creation and read by bindItemViewHolder when loading pictures.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int listPosition, DeviceNoticeBean o) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tvType.setSingleLine(false);
            ((ViewHolder) holder).tvType.setText(o.getType_list_name());
            ((ViewHolder) holder).tvName.setVisibility(View.GONE);
            ImageLoader.loadImage(context, o.getPic(), ((ViewHolder) holder).ivPic);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DeviceNoticeBean>.Holder {

        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_pic)
        ImageView ivPic;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
