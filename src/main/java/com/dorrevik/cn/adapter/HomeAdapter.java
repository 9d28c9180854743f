/*
 * Shows home device entries, each row with the device type, a composed name, a next-time label, a
 * role badge, the device picture and a network icon. Two helpers turn role and network state into
 * icons. Each helper falls back to clearing the image, so a recycled row shows nothing stale. The
 * context saved in createItemViewHolder is used by bind for strings and image loading.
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
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.util.ImageLoader;

public class HomeAdapter extends BaseRecyclerAdapter<HomeDeviceBean> {

    private Context context;

    public HomeAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, HomeDeviceBean dataBean) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tvType.setText(dataBean.getDevice_type());
            ((ViewHolder) holder).tvName.setText(dataBean.getPatient_name() + context.getResources().getString(R.string.de) + dataBean.getDevice_name());
            ((ViewHolder) holder).tvTime.setText(dataBean.getNext_time_label(context));

            setRoleIcon(((ViewHolder) holder).ivRole, dataBean.getRole());

            //小盒子图片
            ImageLoader.loadImage(context, dataBean.getDevice_type_pic(), ((ViewHolder) holder).ivPic);

            //信号
            setNetTypeIcon(((ViewHolder) holder).ivNetType, dataBean.getNetType(), dataBean.getIs_online_use());
        }
    }

    /**
     * Roles 1 and 2 each get their own badge; 0 and any other value clear the image, which also
     * removes a badge left on a recycled view.
     */
    private void setRoleIcon(ImageView ivRole, int role) {
        switch (role) {
            case 1:
                ivRole.setImageResource(R.mipmap.role1);
                break;
            case 2:
                ivRole.setImageResource(R.mipmap.role2);
                break;
            case 0:
            default:
                ivRole.setImageDrawable(null);
                break;
        }
    }

    /**
     * Picks an icon from the network type and the online-use flag. Types 1 and 2 both map to the
     * mobile pair, 4 to the wifi pair and 8 to the bluetooth pair. The first icon of the pair is
     * used when useStatus is 1, and the _no icon otherwise. For example net_type 4 with useStatus
     * 0 gives wifigray_no, while net_type 3 matches no case and clears the image.
     */
    private void setNetTypeIcon(ImageView netTypeView, int net_type, int useStatus) {
        // -1 marks that no case matched.
        int tmpNetType = -1;
        switch (net_type) {
            case 1:
                if (useStatus == 1) {
                    tmpNetType = R.mipmap.mobile;
                } else {
                    tmpNetType = R.mipmap.mobile_no;
                }
                break;
            case 2:
                if (useStatus == 1) {
                    tmpNetType = R.mipmap.mobile;
                } else {
                    tmpNetType = R.mipmap.mobile_no;
                }
                break;
            case 4:
                if (useStatus == 1) {
                    tmpNetType = R.mipmap.wifigray;
                } else {
                    tmpNetType = R.mipmap.wifigray_no;
                }
                break;
            case 8:
                if (useStatus == 1) {
                    tmpNetType = R.mipmap.bluetoothgray;
                } else {
                    tmpNetType = R.mipmap.bluetoothgray_no;
                }
            // Case 8 reaches default after choosing its icon; default only breaks, so that choice
            // stands.
            default:
                break;
        }
        // A cleared image rather than a skipped call keeps a recycled row from showing the
        // previous device's icon.
        if (tmpNetType != -1) {
            netTypeView.setImageResource(tmpNetType);
        } else {
            netTypeView.setImageDrawable(null);
        }

    }

    /**
     * Holder whose six fields are filled by ButterKnife.bind through the generated binder.
     */
    class ViewHolder extends Holder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.iv_net_type)
        ImageView ivNetType;
        @Bind(R.id.iv_role)
        ImageView ivRole;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
