/*
 * Renders a selectable list of SelectBean items, one name per row; a selected item gets a visible
 * check image and accent-colored text, while the others hide the image and use the light black
 * color. The Context kept in createItemViewHolder is the one bindItemViewHolder later reads colors
 * from.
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
import com.dorrevik.cn.bean.SelectBean;
import com.dorrevik.cn.util.DisplayUtils;

public class ListSelectAdapter extends BaseRecyclerAdapter<SelectBean> {

    /**
     * Taken from the parent on each createItemViewHolder and null before the first row exists.
     */
    private Context context;

    public void setAddMemberListener(View.OnClickListener listener) {

    }

    public void setListener(SelectItemListener<SelectBean> listener) {

    }

    public interface SelectItemListener<T>{}

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        DisplayUtils.dpToPx(context, 15.0F);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, SelectBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder= (ViewHolder) holder;
            viewHolder.tvName.setText(bean.getName());
            // GONE rather than INVISIBLE, so unselected rows also give up the space of the check
            // image.
            viewHolder.ivChoose.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
            // Both branches set a color because a recycled row keeps whatever color an earlier
            // bind left on it.
            if (bean.isSelect()){
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }else{
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.light_black));
            }

        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_choose)
        ImageView ivChoose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
