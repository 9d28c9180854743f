/*
 * Shows a grid of local photo files followed by an "add" cell, never more than nine cells in all.
 * getItemCount and getItemViewType decide the layout: view type 1 is the add cell just after the
 * last photo, and type 2 is a photo. onCreateViewHolder inflates the layout for each type.
 * onBindViewHolder loads type 2 cells from their file path with Glide, and shows or hides the add
 * cell according to mode, which setMode changes.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.dorrevik.cn.R;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * 1 shows the add cell. Any other value, including the default 0, leaves it invisible but
     * still taking its grid space.
     */
    private int mode;
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private View selectedView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            // The selection overlay is hidden whenever it exists; the add layout may have none,
            // hence the null check.
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }

        }
    }

    private ArrayList<String> photos = new ArrayList<>();

    public PhotoAdapter(Context context, ArrayList<String> photos) {
        // The caller's list is kept by reference, not copied into the field initialised above.
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    @Override
    public int getItemCount() {
        // photos plus one "add" cell, at most 9 cells
        int count = photos.size() + 1;
        // Example: 3 photos give 4 cells. 9 photos give 10, capped to 9, so the add cell drops
        // out; with more than 9, only the first nine show.
        if (count > 9) {
            return 9;
        }
        return photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 photos, positions 0 to 2 are type 2 and position 3 is type 1. With 9
        // photos, position 9 is beyond the capped count, so no add cell appears.
        if (position == photos.size() && position != 9) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            // Each photo string is used as a file path and turned into a file URI.
            Uri uri = Uri.fromFile(new File(photos.get(position)));
            // A thumbnail is requested only when canLoadImage returns true for the image view's context.
            if (AndroidLifecycleUtils.canLoadImage(holder.image.getContext())) {
                com.bumptech.glide.BitmapRequestBuilder thumbnail = Glide.with(context)
                        .load(uri)
                        .asBitmap();
                thumbnail.centerCrop();
                // A tenth-size version is shown first while the full bitmap loads.
                thumbnail.thumbnail(0.1f);
                thumbnail.placeholder(R.drawable.__picker_ic_photo_black_48dp);
                thumbnail.error(R.drawable.__picker_ic_broken_image_black_48dp);
                thumbnail.into(holder.image);
            }
        }else {
            if (mode == 1) {
                holder.itemView.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the add cell's slot in the grid.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 1 or 2, so one of the two cases always supplies the view.
        View itemView = null;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.picker_item_photo, parent, false);
                break;

        }
        return new PhotoViewHolder(itemView);
    }
}
