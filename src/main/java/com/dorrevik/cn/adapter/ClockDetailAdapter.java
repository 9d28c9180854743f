/*
 * Lists the drugs of a clock as rows in one of two layouts chosen at construction, and opens a
 * preview of all drug pictures when a row's picture is tapped. createItemViewHolder records the
 * parent's context. bindItemViewHolder and the click handler then use it for image loading, file
 * paths and starting the preview, so a holder must be created before any bind. Row taps go to the
 * listener given to setClickListener. Picture taps build the preview list from every item, using a
 * saved drug icon file for items with no picture.
 */
package com.dorrevik.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.widget.XCRoundRectImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ClockDetailAdapter extends BaseRecyclerAdapter<DrugBean> {
    /**
     * Context of the last parent seen by createItemViewHolder; it is null until the first holder
     * is created.
     */
    private Context context;
    /**
     * Reused preview path list, cleared and rebuilt on each picture click so it matches the
     * current items.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Attached to every row's root view on each bind; if it is null, rows get no click handling.
     */
    private View.OnClickListener clickListener;
    /**
     * A value of 1 selects clock_detail_item_1, and any other value selects clock_detail_item_2.
     */
    private int layoutType;

    public ClockDetailAdapter(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v;
        if (layoutType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_detail_item_1, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_detail_item_2, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int listPosition, DrugBean o) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).drugName.setText(o.getDrug_name());
            ((ViewHolder) holder).drugAmount.setText("X" + o.getDrug_amount() + "");
            if (!TextUtils.isEmpty(o.getDrug_imgurl())) {
                ((ViewHolder) holder).drugPicture.setHasPadding(false);
                ImageLoader.loadImageWithTransform(context, o.getDrug_imgurl(), ((ViewHolder) holder).drugPicture);
            } else {
                ((ViewHolder) holder).drugPicture.setHasPadding(true);
                ((ViewHolder) holder).drugPicture.setImageResource(R.mipmap.ic_drug);
            }
            ((ViewHolder) holder).rootView.setOnClickListener(clickListener);
            ((ViewHolder) holder).drugPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save the placeholder image to a file so drugs without a picture can be previewed too
                    try {
                        // The icon is decoded and written to ic_drug.jpg in the app's files
                        // directory on every click. An IOException is printed, and the preview
                        // still opens.
                        BitmapUtils.saveBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_drug),
                                context.getFilesDir().toString(), "ic_drug.jpg", 100, Bitmap.CompressFormat.JPEG);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    imagePaths.clear();
                    // One path is added per item in list order, so preview index i matches adapter
                    // position i. For example, items [url A, no url, url B] give [A,
                    // filesDir/ic_drug.jpg, B].
                    for (int i = 0; i < items.size(); i++) {
                        if (!TextUtils.isEmpty(items.get(i).getDrug_imgurl())) {
                            imagePaths.add(items.get(i).getDrug_imgurl());
                        } else {
                            imagePaths.add(new File(context.getFilesDir().toString(), "ic_drug.jpg").toString());
                        }
                    }

                    me.iwf.photopicker.PhotoPreview.PhotoPreviewBuilder drugImgPickerBuilder = me.iwf.photopicker.PhotoPreview.builder();
                    drugImgPickerBuilder.setPhotos(imagePaths);
                    drugImgPickerBuilder.setCurrentItem(listPosition);
                    drugImgPickerBuilder.setShowDeleteButton(false);
                    // The cast requires the context stored by createItemViewHolder to be an
                    // Activity.
                    drugImgPickerBuilder.start((Activity) context);
                }
            });
        }
    }


    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {

        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.drug_amount)
        TextView drugAmount;
        /**
         * Holds the whole inflated row so that bind can attach the row click listener to it.
         */
        View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }
}
