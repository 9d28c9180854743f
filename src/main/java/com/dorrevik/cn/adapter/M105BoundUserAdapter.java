/*
 * Lists BoundUserBean entries with avatar, a nickname marked by an admin or guest icon, and a
 * contact line taken from mobile, then email, then a WeChat label. Rows are filled only when a
 * BoundUserClickListener is set, so setListener must come before binding. Taps on the unbound
 * label report that label, the position and the bean to the listener; the admin label is hidden
 * but carries the same kind of handler.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.BoundUserBean;
import com.dorrevik.cn.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 绑定用户列表
 */

public class M105BoundUserAdapter extends BaseRecyclerAdapter<BoundUserBean> {

    /**
     * Set from the parent in createItemViewHolder; binding reads strings and drawables through it.
     */
    private Context context;

    /**
     * While this is null, bindItemViewHolder leaves rows untouched.
     */
    private BoundUserClickListener<BoundUserBean> listener;

    public interface BoundUserClickListener<T> {
        /**
         * The view argument is the label that was tapped, so one callback serves both labels.
         */
        void onItemClick(View v, int position, T t);
    }

    public void setListener(BoundUserClickListener<BoundUserBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m105_bound_user_item, parent, false);
        return new BoundUserHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, BoundUserBean bean) {

        if (listener != null) {
            // The avatar is only loaded when a URL is present. Otherwise the image view is
            // cleared.
            if (!TextUtils.isEmpty(bean.getHeadimgurl())) {
                ImageLoader.loadImage(context, bean.getHeadimgurl(), ((BoundUserHolder) holder).avatar);
            } else {
                ((BoundUserHolder) holder).avatar.setImageDrawable(null);
            }

            BoundUserHolder localUserHolder = (BoundUserHolder) holder;
            localUserHolder.nickname.setText(bean.getNickname());

            // One variable is reused, first for the contact icon and later for the role icon on
            // the nickname.
            Drawable drawable;
            if (!TextUtils.isEmpty(bean.getMobile())) {
                localUserHolder.phone.setText(bean.getMobile());
                drawable = context.getResources().getDrawable(R.mipmap.bound_user_phone);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 必须设置图片大小，否则不显示
                localUserHolder.phone.setCompoundDrawables(drawable, null, null, null);
            } else if (!TextUtils.isEmpty(bean.getEmail())) {
                localUserHolder.phone.setText(bean.getEmail());
                drawable = context.getResources().getDrawable(R.mipmap.bound_user_email);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 必须设置图片大小，否则不显示
                localUserHolder.phone.setCompoundDrawables(drawable, null, null, null);
            }else{
                localUserHolder.phone.setText(context.getString(R.string.bound_wechat));
                drawable = context.getResources().getDrawable(R.mipmap.bound_user_wechat);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 必须设置图片大小，否则不显示
                localUserHolder.phone.setCompoundDrawables(drawable, null, null, null);
            }

            //这里修改管理员标签的显示
            localUserHolder.adminLabel.setVisibility(View.INVISIBLE);
            // The unbound label is shown on every row, while the admin label above is INVISIBLE,
            // which unlike GONE keeps its space in the layout.
            localUserHolder.unboundLabel.setVisibility(View.VISIBLE);
            // Role 1 gets the admin icon; any other role value, such as 0 or 2, gets the guest
            // icon.
            drawable = context.getResources().getDrawable(bean.getRole() == 1 ? R.mipmap.bound_user_admin : R.mipmap.bound_user_guest);
            // Bounds here use the intrinsic size, unlike the minimum size used for the contact
            // icons above.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            localUserHolder.nickname.setCompoundDrawables(drawable, null, null, null);

            if (holder instanceof BoundUserHolder) {
                // Set on each bind so the callback gets this bind's position and bean, not those
                // of an earlier use of the recycled row.
                localUserHolder.unboundLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(((BoundUserHolder) holder).unboundLabel, position, bean);
                    }
                });

                // While the label stays INVISIBLE, as set above, it receives no taps, so this
                // handler does not fire.
                localUserHolder.adminLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(((BoundUserHolder) holder).adminLabel, position, bean);
                    }
                });
            }
        }
    }

    class BoundUserHolder extends Holder {
        CircleImageView avatar;
        TextView nickname;
        TextView phone;
        TextView adminLabel;
        TextView unboundLabel;

        /**
         * Child views are looked up once per holder; a missing id leaves its field null rather
         * than failing here.
         */
        public BoundUserHolder(View itemView) {
            super(itemView);

            avatar = ((CircleImageView) itemView.findViewById(R.id.user_img));
            nickname = ((TextView) itemView.findViewById(R.id.user_name));
            phone = ((TextView) itemView.findViewById(R.id.user_phone));
            adminLabel = ((TextView) itemView.findViewById(R.id.administrator));
            unboundLabel = ((TextView) itemView.findViewById(R.id.un_bound));
        }
    }

}
