/*
 * Lists bound users with avatar, nickname, a contact line, a role icon and action buttons. The
 * nickname gets a "me" label when the row's uid equals the signed-in uid. Button visibility
 * depends in turn on the item's role, the adapter's mode, and whether the row belongs to the
 * current user. A row is filled only when an action listener is set, so setListener must come
 * before data is shown. Button taps reach UserActionListener with a view, the position and the
 * item. Rows with role 1 also get a grey card, a hint and a divider.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.BoundUserBean;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.UserPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

public class BoundUserAdapter extends BaseRecyclerAdapter<BoundUserBean> {
    private UserActionListener<BoundUserBean> actionListener;
    private Context context;

    private int mode;
    private int currentUid;

    public BoundUserAdapter(int mode) {
        this.mode = mode;
        // Reads the signed-in uid once. parseInt throws unless the stored string is a decimal
        // integer, so the uid must be saved before this adapter is built.
        currentUid = Integer.parseInt(UserPreferences.getInstance().getString("uid"));
    }

    public void setListener(UserActionListener<BoundUserBean> actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.bound_user_item, parent, false);
        return new UserViewHolder(root);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final BoundUserBean item) {
        // With no listener set the whole bind is skipped, and rows keep the layout's defaults or a
        // recycled row's content.
        if (actionListener != null) {
            // The avatar loads only when a URL is present; otherwise the view keeps what it last
            // showed.
            if (!TextUtils.isEmpty(item.getHeadimgurl())) {
                ImageLoader.loadImage(context, item.getHeadimgurl(), ((UserViewHolder) holder).avatar);
            }
            if (item.getUid() == currentUid) {
                ((UserViewHolder) holder).nameView.setText(item.getNickname() + context.getString(R.string.me));
            } else {
                ((UserViewHolder) holder).nameView.setText(item.getNickname());
            }
            // The contact line shows the mobile number, then the email, then the bound-WeChat
            // label.
            if (!TextUtils.isEmpty(item.getMobile())) {
                ((UserViewHolder) holder).phoneView.setText(item.getMobile());
            } else if (!TextUtils.isEmpty(item.getEmail())) {
                ((UserViewHolder) holder).phoneView.setText(item.getEmail());
            } else {
                ((UserViewHolder) holder).phoneView.setText(context.getString(R.string.bound_wechat));
            }

            // Only role 2 rows show the administrator and unbind buttons at this step.
            if (item.getRole() == 2) {
                ((UserViewHolder) holder).administratorView.setVisibility(View.VISIBLE);
                ((UserViewHolder) holder).unboundView.setVisibility(View.VISIBLE);
            } else {
                ((UserViewHolder) holder).administratorView.setVisibility(View.GONE);
                ((UserViewHolder) holder).unboundView.setVisibility(View.GONE);
            }

            // Mode 2 hides both buttons on every row and then reshows unbind on the current user's
            // row. The next block hides it again, so in mode 2 only the self-unbind button remains
            // there.
            if (mode == 2) {
                ((UserViewHolder) holder).administratorView.setVisibility(View.GONE);
                ((UserViewHolder) holder).unboundView.setVisibility(View.GONE);

                if (item.getUid() == currentUid) {
                    ((UserViewHolder) holder).unboundView.setVisibility(View.VISIBLE);
                }
            }

            // The current user's row always ends with unbind hidden and self-unbind shown,
            // overriding the steps above. Every other row hides self-unbind.
            if (item.getUid() == currentUid) {
                ((UserViewHolder) holder).unboundView.setVisibility(View.GONE);
                ((UserViewHolder) holder).unboundSelfView.setVisibility(View.VISIBLE);
            } else {
                ((UserViewHolder) holder).unboundSelfView.setVisibility(View.GONE);
            }

            //根据role确定小图标
            Drawable drawable = context.getResources().getDrawable(R.mipmap.setup_blue);
            // Role 1 keeps the setup icon; any other role gets the eyes icon.
            if (item.getRole() != 1) {
                drawable = context.getResources().getDrawable(R.mipmap.eyes_blue);
            }
            // setCompoundDrawables draws nothing without bounds, so the icon gets its intrinsic
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((UserViewHolder) holder).nameView.setCompoundDrawables(null, null, drawable, null);

            ((UserViewHolder) holder).hintView.setVisibility(item.getRole() == 1 ? View.VISIBLE : View.GONE);
            ((UserViewHolder) holder).divider.setVisibility(item.getRole() == 1 ? View.VISIBLE : View.INVISIBLE);
            ((UserViewHolder) holder).card.setCardBackgroundColor(item.getRole() == 1 ? context.getResources().getColor(R.color.light_gray_background) : context.getResources().getColor(R.color.white));

            // New listeners on each bind capture this row's position and item.
            if (holder instanceof UserViewHolder) {
                ((UserViewHolder) holder).unboundSelfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes unboundView rather than the tapped view, so the listener receives
                        // a self-unbind tap the same way as an unbind tap.
                        actionListener.onAction(((UserViewHolder) holder).unboundView, position, item);
                    }
                });
                ((UserViewHolder) holder).unboundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction(((UserViewHolder) holder).unboundView, position, item);
                    }
                });
                ((UserViewHolder) holder).administratorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction(((UserViewHolder) holder).administratorView, position, item);
                    }
                });
            }
        }
    }

    /**
     * Holds the row's views, looked up once by id when the row is created.
     */
    class UserViewHolder extends Holder {
        CardView card;
        CircleImageView avatar;
        TextView nameView;
        TextView phoneView;
        TextView administratorView;
        TextView unboundView;
        TextView unboundSelfView;
        TextView hintView;
        View divider;

        public UserViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.card);
            avatar = (CircleImageView) itemView.findViewById(R.id.user_img);
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            phoneView = (TextView) itemView.findViewById(R.id.user_phone);
            administratorView = (TextView) itemView.findViewById(R.id.administrator);
            unboundView = (TextView) itemView.findViewById(R.id.un_bound);
            unboundSelfView = (TextView) itemView.findViewById(R.id.un_bound_self);
            hintView = (TextView) itemView.findViewById(R.id.tv_hint);
            divider = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Here BoundUserBean names the type parameter, not the bean class; the adapter fixes it to the
     * bean class through its field type.
     */
    public interface UserActionListener<BoundUserBean> {
        void onAction(View view, int position, BoundUserBean item);
    }
}
