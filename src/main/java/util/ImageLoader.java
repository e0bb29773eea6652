/*
 * Loads a URL into an ImageView through Glide, which ties the request to the given context.
 */
package util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 把网络图片加载到 ImageView
 */
public final class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    private ImageLoader() {
    }
}
