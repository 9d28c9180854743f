// Stand-in for lany banner's BannerAdapter: the items of a BannerView and how each is shown and
// answered when tapped.
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {

    private final List<T> items;

    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void bindTitle(TextView tvTitle, T item);

    public abstract void onItemClicked(int position, T item);

    int getCount() {
        return items.size();
    }

    T getItem(int position) {
        return items.get(position);
    }
}
