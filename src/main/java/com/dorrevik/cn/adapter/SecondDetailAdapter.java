/*
 * Lists the drugs of one alarm with their picture, name and amount, in one of two row layouts
 * chosen by the constructor's layoutType. Tapping a row goes to the single listener from
 * setClickListener. Tapping a picture opens a full-screen PhotoPreview of every drug's picture,
 * starting at the tapped one. Drugs without a picture URL show a bundled icon; for the preview,
 * that icon is first written to the app's files directory so it can be passed as a file path
 * alongside the URLs.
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

import me.iwf.photopicker.PhotoPreview;

public class SecondDetailAdapter extends BaseRecyclerAdapter<DrugBean> {

    class ViewHolder extends Holder {
        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.drug_amount)
        TextView drugAmount;
        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;
    private View.OnClickListener clickListener;
    /**
     * 1 selects alarm_detail_item_1, and any other value selects alarm_detail_item_2.
     */
    private int layoutType;

    public SecondDetailAdapter(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (layoutType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_detail_item_1, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_detail_item_2, parent, false);
            return new ViewHolder(view);
        }

    }

    /**
     * Shared by all rows and rebuilt on every picture tap.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, DrugBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.drugName.setText(bean.getDrug_name());
            // The amount is shown with an X prefix, so an amount of 2 reads X2.
            viewHolder.drugAmount.setText("X"+bean.getDrug_amount());
            if (!TextUtils.isEmpty(bean.getDrug_imgurl())) {
                // With a URL the loaded image is drawn without padding, while the bundled icon is
                // drawn with padding.
                viewHolder.drugPicture.setHasPadding(false);
                ImageLoader.loadImageWithTransform(context, bean.getDrug_imgurl(), viewHolder.drugPicture);
            } else {
                viewHolder.drugPicture.setHasPadding(true);
                viewHolder.drugPicture.setImageResource(R.mipmap.ic_drug);
            }

            // The same listener object, possibly null, is set on every row.
            viewHolder.rootView.setOnClickListener(clickListener);

            viewHolder.drugPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //将默认的药品图片保存到app私有文件夹
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_drug);
                        BitmapUtils.saveBitmap(bitmap, context.getFilesDir().toString(), "ic_drug.jpg", 100, Bitmap.CompressFormat.JPEG);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    imagePaths.clear();
                    // Builds one path for each item, in item order, so the preview index equals
                    // the adapter position. For drugs A with a URL, B without one and C with one,
                    // the list is A's URL, the saved icon file and C's URL, and tapping B opens
                    // index 1.
                    for (int i = 0; i < items.size(); i++) {
                        if (!TextUtils.isEmpty(items.get(i).getDrug_imgurl())) {
                            imagePaths.add(items.get(i).getDrug_imgurl());
                        } else {
                            File file = new File(context.getFilesDir().toString(), "ic_drug.jpg");
                            imagePaths.add(file.toString());
                        }
                    }

                    PhotoPreview.PhotoPreviewBuilder builder = PhotoPreview.builder();
                    builder.setPhotos(imagePaths);
                    builder.setCurrentItem(position);
                    builder.setShowDeleteButton(false);
                    // The cast requires the RecyclerView to have been inflated with an Activity
                    // context.
                    builder.start((Activity) context);
                }
            });

        }
    }

}
