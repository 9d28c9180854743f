/*
 * Shows feedback items as image tiles. An item with no image URL becomes an add-picture tile with
 * no delete button. An item with a URL loads that image and shows a delete button. Delete clicks
 * go to one listener set from outside, with the item position stored as the clicked view's tag.
 * createItemViewHolder saves the parent's context, and bindItemViewHolder later uses it to load
 * images, so a holder must be created before any bind.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.FeedBackBean;
import com.dorrevik.cn.util.ImageLoader;

public class FeedBackAdapter extends BaseRecyclerAdapter<FeedBackBean> {

    private Context context;
    /**
     * One listener shared by every row; it may stay null, in which case delete taps do nothing.
     */
    private View.OnClickListener removeClickListener;

    public void setOnRemoveClickListener(View.OnClickListener listener) {
        removeClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, FeedBackBean item) {
        if (holder instanceof ViewHolder) {
            // A null or empty URL marks the placeholder tile; GONE rather than INVISIBLE also
            // frees the delete button's space in the layout.
            if (TextUtils.isEmpty(item.getImgUrl())) {
                ((ViewHolder)holder).ivPic.setImageResource(R.mipmap.add_feedback);
                ((ViewHolder)holder).ivDelete.setVisibility(View.GONE);
            } else {
                // Both branches set the image and the button visibility, so a recycled holder
                // never keeps the previous item's state.
                ImageLoader.loadImage(context, item.getImgUrl(), ((ViewHolder)holder).ivPic);
                ((ViewHolder)holder).ivDelete.setVisibility(View.VISIBLE);
            }
            ((ViewHolder)holder).ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (removeClickListener != null) {
                        // The position goes into the tag as an Integer so the shared listener can
                        // read which item to remove through view.getTag().
                        view.setTag(position);
                        removeClickListener.onClick(view);
                    }
                }
            });
        }
    }

    /**
     * Holder for feedback_item; ButterKnife.bind fills ivPic and ivDelete through the generated
     * binder.
     */
    class ViewHolder extends Holder {
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
