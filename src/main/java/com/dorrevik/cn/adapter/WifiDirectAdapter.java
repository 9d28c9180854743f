/*
 * Lists entries as cards in a RecyclerView, each entry a map read for its "name" and "address"
 * keys. onCreateViewHolder inflates card_item and keeps its two text views in a WifiViewHolder.
 * onBindViewHolder writes the two strings and, when an ItemClickListener is set, attaches click
 * and long-click handlers that report the row's view and position. The listener must be set before
 * rows are bound, since rows bound earlier get no handlers.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.cn.R;

import java.util.HashMap;
import java.util.List;

public class WifiDirectAdapter extends RecyclerView.Adapter<WifiDirectAdapter.WifiViewHolder> {

    /**
     * Held by reference. Each map is expected to hold "name" and "address"; a missing key gives
     * null for that text.
     */
    private List<HashMap<String, String>> items;


    public WifiDirectAdapter(List<HashMap<String, String>> items) {
        this.items = items;
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With attachToRoot false, the parent only supplies layout parameters; the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        WifiViewHolder viewHolder = new WifiViewHolder(view);
        return viewHolder;

    }

    /* 使用onCreateViewHolder方法和onBindViewHolder方法來對RecyclerView的子項進行賦值 */
    @Override
    public void onBindViewHolder(final WifiViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).get("name"));
        holder.addressText.setText(items.get(position).get("address"));

        // When no listener is set, nothing is attached at this bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the one captured at this bind.
                    listener.onItemClick(holder.itemView, position);

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    listener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so releasing it may also
                    // fire the click handler and onItemClick.
                    return false;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class WifiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView addressText;

        public WifiViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.tv_name);
            addressText = (TextView) view.findViewById(R.id.tv_address);
        }
    }

    /**
     * Public, and also set through SetOnItemClickListener. Only rows bound after it is set get
     * handlers.
     */
    public ItemClickListener listener;

    public void SetOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }


    //條目點擊與長按的回調接口
    public interface ItemClickListener {
        /**
         * Called with the tapped row's item view and its bound position. onItemLongClick receives
         * the same arguments for a long press.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
