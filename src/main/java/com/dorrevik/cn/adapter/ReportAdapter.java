/*
 * Lists one report row per ReportBean, showing the patient name and up to three thumbnails, one
 * from each of the first three records. createItemViewHolder inflates report_item and keeps the
 * parent's context. bindItemViewHolder uses that context for strings, colours and ImageLoader.
 * With at least one record, the thumbnails show and the action text reads "more"; with no records,
 * or a null list, a message shows and the action text reads "add". The action's visibility is then
 * decided from the role and from the text just set, so that step has to come after the branches.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.util.ImageLoader;

/**
 * describe:  报告-adapter
 */
public class ReportAdapter extends BaseRecyclerAdapter<ReportBean> {

    class ViewHolder extends Holder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.more)
        TextView more;
        @Bind(R.id.img_1)
        ImageView img1;
        @Bind(R.id.img_2)
        ImageView img2;
        @Bind(R.id.img_3)
        ImageView img3;
        @Bind(R.id.img_ll)
        LinearLayout imgLl;
        @Bind(R.id.msg)
        TextView msg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Assigned in createItemViewHolder, which RecyclerView runs before any bind, so it is set by
     * the time bindItemViewHolder reads it.
     */
    private Context context;
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int i, ReportBean item) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Every branch below sets all three image slots and the message, so a recycled row
            // keeps nothing from an earlier item.
            viewHolder.name.setText(item.getPatient_name());
            if (item.getRecords() != null) {
                // Three or more records: the first image of each of records 0, 1 and 2 fills slots
                // 1 to 3. Records past the third are not shown.
                if (item.getRecords().size() >= 3) {
                    viewHolder.imgLl.setVisibility(View.VISIBLE);
                    viewHolder.msg.setVisibility(View.GONE);
                    viewHolder.more.setText(context.getString(R.string.more));
                    viewHolder.more.setTextColor(context.getResources().getColor(R.color.light_black));
                    // Each indexed record needs a non-null image list. A record with no images
                    // hides its slot.
                    if (item.getRecords().get(0).getImg().size() > 0) {
                        viewHolder.img1.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithTransform(context, item.getRecords().get(0).getImg().get(0).getImgurl(), viewHolder.img1);
                    } else {
                        viewHolder.img1.setVisibility(View.INVISIBLE);
                    }
                    // A record's first image is used; the later images in its list are ignored.
                    if (item.getRecords().get(1).getImg().size() > 0) {
                        viewHolder.img2.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithTransform(context, item.getRecords().get(1).getImg().get(0).getImgurl(), viewHolder.img2);
                    } else {
                        viewHolder.img2.setVisibility(View.INVISIBLE);
                    }
                    if (item.getRecords().get(2).getImg().size() > 0) {
                        viewHolder.img3.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithTransform(context, item.getRecords().get(2).getImg().get(0).getImgurl(), viewHolder.img3);
                    } else {
                        viewHolder.img3.setVisibility(View.INVISIBLE);
                    }
                } else if (item.getRecords().size() >= 2 && item.getRecords().size() < 3) {
                    viewHolder.imgLl.setVisibility(View.VISIBLE);
                    viewHolder.msg.setVisibility(View.GONE);
                    viewHolder.more.setText(context.getString(R.string.more));
                    viewHolder.more.setTextColor(context.getResources().getColor(R.color.light_black));
                    if (item.getRecords().get(0).getImg().size() > 0) {
                        viewHolder.img1.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithTransform(context, item.getRecords().get(0).getImg().get(0).getImgurl(), viewHolder.img1);
                    } else {
                        viewHolder.img1.setVisibility(View.INVISIBLE);
                    }
                    if (item.getRecords().get(1).getImg().size() > 0) {
                        viewHolder.img2.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithTransform(context, item.getRecords().get(1).getImg().get(0).getImgurl(), viewHolder.img2);
                    } else {
                        viewHolder.img2.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.img3.setVisibility(View.INVISIBLE);
                } else if (item.getRecords().size() >= 1 && item.getRecords().size() < 2) {
                    viewHolder.imgLl.setVisibility(View.VISIBLE);
                    viewHolder.msg.setVisibility(View.GONE);
                    viewHolder.more.setText(context.getString(R.string.more));
                    viewHolder.more.setTextColor(context.getResources().getColor(R.color.light_black));
                    if (item.getRecords().get(0).getImg().size() > 0) {
                        viewHolder.img1.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithTransform(context, item.getRecords().get(0).getImg().get(0).getImgurl(), viewHolder.img1);
                    } else {
                        viewHolder.img1.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.img2.setVisibility(View.INVISIBLE);
                    viewHolder.img3.setVisibility(View.INVISIBLE);
                } else if (item.getRecords().size() < 1) {
                    viewHolder.imgLl.setVisibility(View.INVISIBLE);
                    viewHolder.msg.setVisibility(View.VISIBLE);
                    viewHolder.more.setText(context.getString(R.string.add));
                    viewHolder.more.setTextColor(context.getResources().getColor(R.color.green_text));
                    viewHolder.img1.setVisibility(View.INVISIBLE);
                    viewHolder.img2.setVisibility(View.INVISIBLE);
                    viewHolder.img3.setVisibility(View.INVISIBLE);
                }
            }else {
                viewHolder.imgLl.setVisibility(View.INVISIBLE);
                viewHolder.msg.setVisibility(View.VISIBLE);
                viewHolder.more.setText(context.getString(R.string.add));
                viewHolder.more.setTextColor(context.getResources().getColor(R.color.green_text));
                viewHolder.img1.setVisibility(View.INVISIBLE);
                viewHolder.img2.setVisibility(View.INVISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            }
            // Role 1 always shows the action. For other roles it is hidden only when the text set
            // above is "add". Example: role 2 with no records hides it, while role 2 with two
            // records shows "more".
            if (item.getRole() == 1) {
                viewHolder.more.setVisibility(View.VISIBLE);
            }else {
                // Compares against the localised string, so the check follows whichever text the
                // branches above wrote.
                if (viewHolder.more.getText().toString().equals(context.getString(R.string.add))) {
                    viewHolder.more.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.more.setVisibility(View.VISIBLE);
                }
            }

        }
    }


}
