package com.dorrevik.cn.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView) {
        b.a.a.f_2 request = b.a.a.l.b(context).a(url);
        request.e();
        request.a(imageView);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView imageView) {
        b.a.a.b_2 request = b.a.a.l.b(context).a(url).h();
        request.e();
        request.a(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int defaultImageResId, ImageView imageView) {
        b.a.a.f_2 request = b.a.a.l.b(context).a(url);
        request.a_9(defaultImageResId);
        request.e();
        request.a(imageView);
    }

}
