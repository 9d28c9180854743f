/*
 * Glide wrappers that start an asynchronous load of a URL into an ImageView, scaled by center
 * crop. Each builder call configures the same request, and into() begins the load, so the other
 * calls must come before it.
 */
package com.dorrevik.cn.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView) {
        com.bumptech.glide.DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(url);
        request.centerCrop();
        request.into(imageView);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView imageView) {
        // asBitmap decodes the result as a static bitmap rather than a drawable.
        com.bumptech.glide.BitmapRequestBuilder request = com.bumptech.glide.Glide.with(context).load(url).asBitmap();
        request.centerCrop();
        request.into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int defaultImageResId, ImageView imageView) {
        com.bumptech.glide.DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(url);
        // The given resource is shown when the load fails.
        request.error(defaultImageResId);
        request.centerCrop();
        request.into(imageView);
    }

}
