/*
 * Lists the patients the user follows, one card per patient, with avatar, name, a sex icon with
 * age text, remark, and either phone or email. A row flagged as footer shows an add-member control
 * instead of a card. The sex icons are loaded once, on the first holder creation, and the same two
 * Drawable instances are shared by all rows. Row clicks go to the ItemClickListener, and
 * add-member clicks go to the separate OnClickListener. Both listeners must be set through their
 * setters before a user can tap.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.ImageLoader;

public class MyAttentionAdapter extends BaseRecyclerAdapter<MyAttentionBean> {
    private View.OnClickListener addMemberListener;
    private Context context;
    private Drawable manDrawable;
    private Drawable womanDrawable;
    private ItemClickListener<MyAttentionBean> listener;

    public void setAddMemberListener(View.OnClickListener addMemberListener) {
        this.addMemberListener = addMemberListener;
    }

    public void setListener(ItemClickListener<MyAttentionBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Both icons get the same 15 dp square bounds, converted to pixels for this context.
        int mSize = DisplayUtils.dpToPx(context, 15.0F);
        // The null check loads each icon and sets its bounds only on the first holder creation.
        // Later holders reuse the same instance.
        if (manDrawable == null) {
            manDrawable = context.getResources().getDrawable(R.mipmap.man);
            manDrawable.setBounds(0, 0, mSize, mSize);
        }
        if (womanDrawable == null) {
            womanDrawable = context.getResources().getDrawable(R.mipmap.women);
            womanDrawable.setBounds(0, 0, mSize, mSize);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_attention_item, parent, false);
        return new ViewHolder(view);
    }


	@Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, MyAttentionBean t) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).rl.setOnClickListener(view -> listener.onItemClick4(((ViewHolder) holder).rl, position, t));
            // An empty or null image URL falls back to the default head image, which also replaces
            // an image left by a previous binding.
            if (!TextUtils.isEmpty(t.getHeadimgurl())) {
                ImageLoader.loadImage(context, t.getHeadimgurl(), ((ViewHolder) holder).img);
            } else {
                ((ViewHolder) holder).img.setImageResource(R.mipmap.default_head);
            }
            ((ViewHolder) holder).name.setText(t.getPatient_name());
            // Sex 1 shows the man icon and sex 2 the woman icon. Any other value clears the icon,
            // so a recycled row never keeps the wrong one.
            if (t.getSex() == 1) {
                ((ViewHolder) holder).sexAge.setCompoundDrawables(manDrawable, null, null, null);
            } else if (t.getSex() == 2) {
                ((ViewHolder) holder).sexAge.setCompoundDrawables(womanDrawable, null, null, null);
            } else {
                ((ViewHolder) holder).sexAge.setCompoundDrawables(null, null, null, null);
            }
            ((ViewHolder) holder).sexAge.setText(t.getAgeDispaly());
            ((ViewHolder) holder).medicalHistory.setText(context.getString(R.string.remark) + ":" + formatRemark(t.getPatient_remark()));
            ((ViewHolder) holder).phone.setText(t.getMobile());
            ((ViewHolder) holder).email.setText(t.getEmail());
            // Phone takes precedence: when a mobile number exists, the email is hidden even if
            // present. INVISIBLE rather than GONE keeps the hidden field's space in the layout.
            if (!TextUtils.isEmpty(t.getMobile())) {
                ((ViewHolder) holder).phone.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).email.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(t.getEmail())) {
                ((ViewHolder) holder).phone.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).email.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).phone.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).email.setVisibility(View.INVISIBLE);
            }
            // A footer row hides the whole card and shows only the add-member view. The add-member
            // click listener is attached only for footer rows.
            if (t.isFooter()) {
                ((ViewHolder) holder).rl.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).addMember.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).addMember.setOnClickListener(addMemberListener);
            } else {
                ((ViewHolder) holder).rl.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).addMember.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * A null or empty remark is replaced with the space string resource, so the label never ends
     * right after the colon.
     */
    private String formatRemark(String remark) {
        return TextUtils.isEmpty(remark) ? context.getString(R.string.space) : remark;
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.sex_age)
        TextView sexAge;
        @Bind(R.id.medical_history)
        TextView medicalHistory;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.phone)
        TextView phone;
        @Bind(R.id.email)
        TextView email;
        @Bind(R.id.add_member)
        TextView addMember;
        @Bind(R.id.rl)
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped card view, its adapter position and the bound item.
     */
    public interface ItemClickListener<T> {
        void onItemClick4(View view, int position, T t);
    }
}
