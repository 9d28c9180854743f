/*
 * Base for the list adapters. It holds the data list and an optional header at adapter position 0,
 * and maps adapter positions to data indexes. Subclasses supply createItemViewHolder and
 * bindItemViewHolder. onCreateViewHolder and onBindViewHolder give the header position a plain
 * Holder around headerView and pass every other position to the subclass, along with its data
 * index and item. The header spans the full width in grid and staggered-grid layouts, and an
 * optional item click listener is attached to each data row after the subclass has bound it.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected OnItemClickListener itemClickListener;
    private View headerView;
    /**
     * Subclasses read this list directly. Data index i sits at adapter position i, or at i + 1
     * when a header is set.
     */
    public List<T> items = new ArrayList<>();

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    public void setHeaderView(View view) {
        headerView = view;
        // The header always takes position 0, so setting it is reported as an insertion there.
        notifyItemInserted(0);
    }

    /**
     * Replaces the contents by copying data's elements into items; data must not be null.
     */
    public void setData(List<T> data){
        if (items.size() > 0)
            items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the header as one extra row, so four items plus a header give 5.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is ITEM_TYPE_NORMAL, so subclasses never see the header
        // type.
        if (headerView == null) {
            return BaseRecyclerAdapter.ItemType.ITEM_TYPE_NORMAL;
        }

        if (position == 0) {
            return BaseRecyclerAdapter.ItemType.ITEM_TYPE_HEADER;
        }

        return BaseRecyclerAdapter.ItemType.ITEM_TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // In a 3-column grid the header spans 3 columns and each item spans 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == BaseRecyclerAdapter.ItemType.ITEM_TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BaseRecyclerAdapter.ItemType.ITEM_TYPE_HEADER) return;

        // With a header, layout position 3 maps to items index 2.
        final int pos = getDataPosition(holder);
        final T item = items.get(pos);
        bindItemViewHolder(holder, pos, item);
        // Set after bindItemViewHolder, so when an item listener is registered it replaces any
        // click listener a subclass put on itemView.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(pos, item);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is wrapped as it is, so the same header view serves that position.
        if (headerView != null && viewType == BaseRecyclerAdapter.ItemType.ITEM_TYPE_HEADER) {
            return new Holder(headerView);
        }

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        // In a staggered grid the item at layout position 0 spans every column. This check runs
        // whether or not a header is set.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    /**
     * Appends without clearing, unlike setData, and refreshes the whole list.
     */
    public void addData(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The values returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static class ItemType {
        public static final int ITEM_TYPE_HEADER = 0;
        public static final int ITEM_TYPE_NORMAL = 1;
    }
}
