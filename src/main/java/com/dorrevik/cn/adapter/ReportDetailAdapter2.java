/*
 * Shows one row per report record, with its upload date, a delete action and a nested three-column
 * grid of the record's images. Each bind builds a new nested ReportDetailItemAdapter2 for the row.
 * itemMode goes to that adapter, and nested clicks come back through it. The row's delete and
 * image clicks are both forwarded to one ItemActionListener together with the outer position.
 * setListener and setItemMode should be called before rows bind, because binding reads both
 * fields.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.ReportBean;

import java.util.ArrayList;

public class ReportDetailAdapter2 extends BaseRecyclerAdapter<ReportBean.RecordsBean> {
    private Context context;
    private ItemActionListener<ReportBean.RecordsBean> listener;
    /**
     * Passed unchanged to each nested adapter's setVisibilityMode; only values set before a row
     * binds reach that row.
     */
    private int itemMode;

    public void setListener(ItemActionListener<ReportBean.RecordsBean> listener) {
        this.listener = listener;
    }

    public void setItemMode(int mode) {
        this.itemMode = mode;
    }

    class ViewHolder extends Holder {
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_detail_item2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position, final ReportBean.RecordsBean item) {
        if (holder instanceof ViewHolder) {
            ArrayList<String> photos = new ArrayList<>();
            for (ReportBean.RecordsBean.ImgBean bean : item.getImg()) {
                photos.add(bean.getImgurl());
            }
            // item.getImg() must be non-null, since the loop above iterates it.
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.date.setText(item.getUpload_datetime());
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and record are captured at bind time, and listener is read when
                    // the click happens, so it must be set by then.
                    listener.onDeleteClick(viewHolder.delete, position, item);
                }
            });
            // The row's grid gets a new layout manager and nested adapter on every bind, so a
            // recycled row never shows the previous record's images.
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            final ReportDetailItemAdapter2 itemAdapter = new ReportDetailItemAdapter2(context, item.getImg());
            // Applied before setAdapter, so the nested adapter has its mode when the grid first
            // binds.
            itemAdapter.setVisibilityMode(itemMode);
            viewHolder.recyclerView.setAdapter(itemAdapter);
            itemAdapter.setListener(new ReportDetailItemAdapter2.ItemClickCallback() {
                @Override
                public void onItemClick(View v, int inPosition) {
                    // Reports type 1 when the nested adapter gives view type 1 at the clicked
                    // inner position and type 2 for any other type, with the outer row position
                    // and the inner position. Example: a click at inner position 0 of row 4
                    // reports position 4 and inPosition 0.
                    if (itemAdapter.getItemViewType(inPosition) == 1) {
                        listener.onItemChildClick(v, 1, position, inPosition);
                    } else {
                        listener.onItemChildClick(v, 2, position, inPosition);
                    }
                }
            });
        }
    }

    /**
     * Callbacks from a record row: delete gives the record itself, while an image click gives only
     * the positions and the 1 or 2 type code.
     */
    public interface ItemActionListener<T> {
        void onDeleteClick(View view, int position, T record);

        void onItemChildClick(View view, int type, int position, int inPosition);
    }

}
