/*
 * Shows report photos in a RecyclerView followed by one trailing add tile, and reports every tap
 * to a single ItemClickCallback. getItemCount and getItemViewType together reserve the position
 * just past the image list for the add tile. onCreateViewHolder inflates a layout for each type,
 * and onBindViewHolder either loads the photo or sets the add tile's visibility from the mode
 * given to setVisibilityMode. The callback tells actions apart by the view it receives: photoView
 * for a tap, deleteView for a long press and itemView for the add tile.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailItemAdapter2 extends RecyclerView.Adapter<ReportDetailItemAdapter2.PhotoViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this with the caller's own list reference, so later changes to that
     * list show up here once the adapter is notified.
     */
    private List<ReportBean.RecordsBean.ImgBean> imgList = new ArrayList<>();

    private ItemClickCallback listener;
    private int visibilityMode;

    public ReportDetailItemAdapter2(Context context, List<ReportBean.RecordsBean.ImgBean> imgList) {
        this.context = context;
        this.imgList = imgList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One more than the image count, for the add tile. With 3 images this returns 4, and an
        // empty list still shows the add tile on its own.
        return imgList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add tile at the last position and type 2 is a photo. With 3 images,
        // position 3 is type 1 and positions 0 to 2 are type 2.
        if (position == imgList.size())
            return 1;
        else
            return 2;
    }

    //点击事件接口
    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    public void setVisibilityMode(int mode) {
        visibilityMode = mode;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.report_item_photo, parent, false);
                break;
            default:
                break;
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {

        // The listener field is called without a null check, so setListener must run before the
        // user can tap. The position handed back is the one captured when the row was bound.
        if (getItemViewType(position) == 2) {
            ImageLoader.loadImageWithTransform(context, imgList.get(position).getImgurl(), holder.photoView);

            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(holder.photoView, position);
                }
            });

            holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemClick(holder.deleteView, position);
                    return true;
                }
            });
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(holder.itemView, position);
                }
            });

            // 添加按钮仅在 visibilityMode 为 1 时可见
            if (visibilityMode == 1) {
                holder.itemView.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the tile's space in the list, unlike GONE.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for ids the inflated layout lacks, so these fields may be
            // null on the add tile. Binding reads photoView only for type 2 rows.
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
