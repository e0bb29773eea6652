/*
 * Downscales an image file for sending and writes the result as a JPEG at quality 80 into the app
 * cache, returning the new path.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solsaro.autopartswharf.CarApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 发送前压缩图片
 */
public class Image {

    /**
     * 按比例缩到 maxWidth x maxHeight 以内(小图不放大),存成 JPEG 放进缓存目录,返回新文件的路径。
     * 读不出图片或写不了文件时抛出 IllegalStateException
     */
    public static String compressImage(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalStateException("图片读取失败");
        }
        // Example: a 4000 by 3000 image with a 1280 by 1280 limit gives scale 0.32, so the target
        // is 1280 by 960. The loop then picks inSampleSize 2, because 2000 and 1500 still reach
        // the target but 1000 does not. So the file is decoded at 2000 by 1500 before the exact
        // resize.
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        // 先按 2 的倍数缩小着解码省内存,再缩到准确的大小
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Halving stops before either side would drop below the target, so the final resize only
        // ever shrinks the bitmap.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path, options), width, height, true);
        try {
            File file = File.createTempFile("IMG_", ".jpg", CarApplication.getContext().getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException("图片保存失败", e);
        }
    }
}
