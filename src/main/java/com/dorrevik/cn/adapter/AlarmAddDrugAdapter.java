/*
 * Recycler adapter for the drugs attached to an alarm. Each row shows the drug name, "X" plus the
 * amount, a picture from the drug's URL or a default icon, and a delete icon. Every delete icon
 * shares the one listener given to setOnDeleteClickListener and carries its row's DrugBean in its
 * tag. The listener reads that tag to know which drug was chosen.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AlarmAddDrugAdapter extends BaseRecyclerAdapter<DrugBean> {

    /**
     * Read during binding, so rows bound before it is set keep the value they got then, which is
     * null at first.
     */
    private View.OnClickListener deleteListener;

    public AlarmAddDrugAdapter() {
        new ArrayList<DrugBean>();
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_alarm_drugs_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, DrugBean data) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.drugName.setText(data.getDrug_name());
            // An amount of 2 shows as "X2".
            viewHolder.quantity.setText("X" + data.getDrug_amount());

            // A null or empty URL falls back to the bundled ic_drug icon.
            if (!TextUtils.isEmpty(data.getDrug_imgurl())) {
                ImageLoader.loadImage(viewHolder.drugImg.getContext(), data.getDrug_imgurl(), viewHolder.drugImg);
            } else {
                viewHolder.drugImg.setImageResource(R.mipmap.ic_drug);
            }

            // The tag is replaced on every bind, so a recycled row's delete icon reports its
            // current drug.
            viewHolder.delete.setTag(data);
            viewHolder.delete.setOnClickListener(deleteListener);

        }
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.quantity)
        TextView quantity;
        @Bind(R.id.drug_img)
        CircleImageView drugImg;
        @Bind(R.id.delete)
        ImageView delete;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
