/*
 * Lists locally stored login accounts with avatar, nickname, a contact line and a check box
 * marking the current account. Rows are filled and wired only when a LocalUserClickListener has
 * been set, so setListener must be called before the list binds; otherwise rows stay as inflated.
 * Each tap on the check box, the row or the admin label calls onItemClick3 with a view, the
 * position and the bean, letting the listener tell the source apart by the view it receives.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 本地登录用户列表
 */

public class LocalLoginUserListAdapter extends BaseRecyclerAdapter<LocalLoginUserBean> {

    /**
     * Captured from the parent in createItemViewHolder and used afterwards for resources and image
     * loading.
     */
    private Context context;

    /**
     * Null until setListener is called; while it is null, bindItemViewHolder does nothing at all.
     */
    private LocalUserClickListener<LocalLoginUserBean> listener;

    public interface LocalUserClickListener<T> {
        /**
         * Receives the view standing for the tapped control, the adapter position and the bean
         * bound at that time.
         */
        void onItemClick3(View v, int position, T t);
    }

    public void setListener(LocalUserClickListener<LocalLoginUserBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_user_item, parent, false);
        return new LocalUserHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, LocalLoginUserBean bean) {

        if (listener != null) {
            if (!TextUtils.isEmpty(bean.getHead_url())) {
                ImageLoader.loadImage(context, bean.getHead_url(), ((LocalUserHolder) holder).avatar);
            }

            LocalUserHolder localUserHolder = (LocalUserHolder) holder;
            // Only a current value of exactly 1 checks the box; any other value unchecks it, which
            // also clears state left by a recycled row.
            localUserHolder.checkBox.setChecked(bean.getCurrent() == 1);
            localUserHolder.nickname.setText(bean.getNick_name());

            Drawable drawable;
            // A phone number takes precedence over email. With neither, the text and icon are
            // cleared.
            if (!TextUtils.isEmpty(bean.getMobile_phine())) {
                localUserHolder.phone.setText(bean.getMobile_phine());
                drawable = context.getResources().getDrawable(R.mipmap.dianhuahaoma);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 必须设置图片大小，否则不显示
                localUserHolder.phone.setCompoundDrawables(drawable, null, null, null);
            } else if (!TextUtils.isEmpty(bean.getEmail())) {
                localUserHolder.phone.setText(bean.getEmail());
                drawable = context.getResources().getDrawable(R.mipmap.youxiang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 必须设置图片大小，否则不显示
                localUserHolder.phone.setCompoundDrawables(drawable, null, null, null);
            } else {
                localUserHolder.phone.setText("");
                localUserHolder.phone.setCompoundDrawables(null, null, null, null);
            }

            if (holder instanceof LocalUserHolder) {
                // Listeners are set anew on every bind, so each click reports the position and
                // bean of the latest bind rather than those of an earlier use of the recycled row.
                localUserHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check box itself is passed as the view argument.
                        listener.onItemClick3(((LocalUserHolder) holder).checkBox, position, bean);
                    }
                });

                localUserHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick3(((LocalUserHolder) holder).unboundLabel, position, bean);
                    }
                });

                localUserHolder.adminLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick3(((LocalUserHolder) holder).adminLabel, position, bean);
                    }
                });
            }
        }
    }

    class LocalUserHolder extends Holder {
        /**
         * Hides the inherited itemView with a field set to the same view in the constructor.
         */
        View itemView;
        CircleImageView avatar;
        TextView nickname;
        TextView phone;
        TextView adminLabel;
        TextView unboundLabel;
        CheckBox checkBox;

        /**
         * Looks up every child view once per holder so binds avoid repeated findViewById; a
         * missing id leaves its field null instead of failing here.
         */
        public LocalUserHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            avatar = ((CircleImageView) itemView.findViewById(R.id.user_img));
            nickname = ((TextView) itemView.findViewById(R.id.user_name));
            phone = ((TextView) itemView.findViewById(R.id.user_phone));
            adminLabel = ((TextView) itemView.findViewById(R.id.administrator));
            unboundLabel = ((TextView) itemView.findViewById(R.id.un_bound));
            checkBox = ((CheckBox) itemView.findViewById(R.id.check));
        }
    }

}
