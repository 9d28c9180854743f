/*
 * Lists an alarm's drugs with a picture, a name and "X" followed by the amount, in one of two row
 * layouts chosen by the constructor. Tapping a row calls the shared click listener. Tapping a
 * picture opens a full-screen preview of every drug's image, starting at the tapped one. Drugs
 * without an image URL appear in the preview as a JPEG of the bundled icon, which is written to
 * the app's files directory on each tap.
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

public class AlarmDetailAdapter extends BaseRecyclerAdapter<DrugBean> {
    /**
     * 1 picks alarm_detail_item_1 and any other value picks alarm_detail_item_2. The viewType
     * argument of createItemViewHolder is not used for this choice.
     */
    private int viewType;
    private View.OnClickListener clickListener;

    private Context context;
    private ArrayList<String> imagePaths = new ArrayList<>();

    public AlarmDetailAdapter(int type) {
        this.viewType = type;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View root;
        if (this.viewType == 1) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_detail_item_1, parent, false);
        } else {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_detail_item_2, parent, false);
        }
        return new ViewHolder(root);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, final DrugBean item) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.drugName.setText(item.getDrug_name());
            viewHolder.drugAmount.setText("X" + item.getDrug_amount());
            if (!TextUtils.isEmpty(item.getDrug_imgurl())) {
                // Both branches set the padding because holders are recycled. Loaded images fill
                // the frame, while the fallback icon is drawn with padding.
                viewHolder.drugPicture.setHasPadding(false);
                ImageLoader.loadImageWithTransform(context, item.getDrug_imgurl(), viewHolder.drugPicture);
            } else {
                viewHolder.drugPicture.setHasPadding(true);
                viewHolder.drugPicture.setImageResource(R.mipmap.ic_drug);
            }
            viewHolder.itemView.setOnClickListener(clickListener);
            viewHolder.drugPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Writes the icon as ic_drug.jpg at quality 100 before the paths are
                        // collected, so fallback entries point to a written file. A failed write
                        // is only logged, and the preview still opens.
                        BitmapUtils.saveBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_drug),
                                context.getFilesDir().toString(), "ic_drug.jpg", 100, Bitmap.CompressFormat.JPEG);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Rebuilt from items on every tap with one path per item, so indexes line up
                    // with positions. For example, three drugs where only the second lacks a URL
                    // give [url0, filesDir/ic_drug.jpg, url2].
                    imagePaths.clear();
                    for (int i = 0; i < items.size(); i++) {
                        if (!TextUtils.isEmpty(items.get(i).getDrug_imgurl()))
                            imagePaths.add(items.get(i).getDrug_imgurl());
                        else {
                            File photo = new File(context.getFilesDir().toString(), "ic_drug.jpg");
                            imagePaths.add(photo.toString());
                        }
                    }
                    me.iwf.photopicker.PhotoPreview.PhotoPreviewBuilder builder = me.iwf.photopicker.PhotoPreview.builder();
                    builder.setPhotos(imagePaths);
                    // The base adapter passes the data index as position, which matches this
                    // drug's index in imagePaths.
                    builder.setCurrentItem(position);
                    builder.setShowDeleteButton(false);
                    // The preview is started from the context, so the context must be an Activity;
                    // otherwise the cast throws.
                    builder.start((Activity) context);
                }
            });
        }
    }

    class ViewHolder extends Holder {
        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.drug_amount)
        TextView drugAmount;

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @Bind fields through AlarmDetailAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
