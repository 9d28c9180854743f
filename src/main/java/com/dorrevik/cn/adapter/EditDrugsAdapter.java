/*
 * Lists the drugs being edited, each labelled with its number; the last item acts as an add row or
 * is hidden. bindItemViewHolder picks which of the add, edit and delete icons to show from the
 * item's position and its candelete flag. It reads strings through the context stored by
 * createItemViewHolder, so a holder must be created first.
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
import com.dorrevik.cn.bean.DrugBean;

public class EditDrugsAdapter extends BaseRecyclerAdapter<DrugBean> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_drugs_dialog_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int listPosition, DrugBean o) {
        if (holder instanceof ViewHolder) {
            // The last item never shows drug data. If candelete is set, the whole row is hidden;
            // otherwise only the add icon shows, with a blank name. With 3 items, position 2 is
            // this row and is labelled with the Medicine string followed by 3.
            if (listPosition == items.size() - 1) {
                if (o.isCandelete()) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).addImg.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).edit.setVisibility(View.GONE);
                    ((ViewHolder) holder).delete.setVisibility(View.GONE);
                    ((ViewHolder) holder).drugName.setText(" ");
                    ((ViewHolder) holder).drugLable.setText(context.getString(R.string.Medicine) + (listPosition + 1));
                }
            } else {
                // Other rows show delete when candelete is set and edit otherwise, never the add
                // icon. All three visibilities are set on each bind, so a recycled row drops the
                // icons of its previous item.
                if (o.isCandelete()) {
                    ((ViewHolder) holder).addImg.setVisibility(View.GONE);
                    ((ViewHolder) holder).edit.setVisibility(View.GONE);
                    ((ViewHolder) holder).delete.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).addImg.setVisibility(View.GONE);
                    ((ViewHolder) holder).edit.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).delete.setVisibility(View.GONE);
                }
                // Set back to visible because a recycled holder may come from a hidden last row.
                holder.itemView.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).drugName.setText(o.getDrug_name() + " " + o.getDrug_amount());
                ((ViewHolder) holder).drugLable.setText(context.getString(R.string.Medicine) + (listPosition + 1));
            }
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {

        @Bind(R.id.drug_lable)
        TextView drugLable;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.add_img)
        ImageView addImg;
        @Bind(R.id.delete)
        ImageView delete;
        @Bind(R.id.edit)
        ImageView edit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
