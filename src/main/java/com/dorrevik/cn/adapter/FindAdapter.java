/*
 * Adapter for find items built on the find_item layout, whose holder gets its nine views through
 * the Butter Knife binder. createItemViewHolder records the parent's context. The first time it
 * runs, it also loads the man and women drawables and sizes each one to a 15 dp square. Later
 * calls reuse those drawables because of the null checks. bindItemViewHolder acts only on holders
 * of this adapter's ViewHolder type.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.FindBean;
import com.dorrevik.cn.util.DisplayUtils;

public class FindAdapter extends BaseRecyclerAdapter<FindBean> {
    private Context context;
    /**
     * Created lazily in createItemViewHolder and kept across holders, with bounds fixed to the
     * same 15 dp square as the man drawable.
     */
    private Drawable manDrawable;
    private Drawable womenDrawable;

    public interface FindListener<T> {
    }

    public void setAddMemberListener(View.OnClickListener listener) {
    }

    public void setListener(FindAdapter.FindListener<FindBean> listener) {
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Pixel size of the 15 dp square, used as both width and height of the drawable bounds.
        int tmpWH = DisplayUtils.dpToPx(context, 15.0F);
        // The null check keeps the drawable from being reloaded for each new holder; it comes from
        // the first parent's resources.
        if (manDrawable == null) {
            manDrawable = context.getResources().getDrawable(R.mipmap.man);
            manDrawable.setBounds(0, 0, tmpWH, tmpWH);
        }
        if (womenDrawable == null) {
            womenDrawable = context.getResources().getDrawable(R.mipmap.women);
            womenDrawable.setBounds(0, 0, tmpWH, tmpWH);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final FindBean item) {
        if (holder instanceof ViewHolder) {
        }
    }

    /**
     * Holds the nine views of find_item, each of which must match the type cast in the generated
     * binder.
     */
    class ViewHolder extends Holder {
        @Bind(R.id.rl)
        RelativeLayout rl;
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills all nine @Bind fields; a missing id in the inflated layout makes this call
            // fail.
            ButterKnife.bind(this, itemView);
        }
    }

}
