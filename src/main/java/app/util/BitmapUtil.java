/*
 * Encodes bitmaps to PNG bytes and makes smaller copies by decoding those bytes again with a
 * sample size; downsample takes its input from toPngBytes.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import log.Logger;

public class BitmapUtil {
    /**
     * 将bitmap转换为png格式的字节流
     */
    public static byte[] toPngBytes(Bitmap bitmap){
        Logger.d("bitmap"+bitmap.getWidth()+" "+bitmap.getHeight());
        Logger.d("bitmap.getByteCount()"+bitmap.getByteCount());

        // The buffer starts at the bitmap's uncompressed size, so the PNG output rarely needs to
        // grow it.
        ByteArrayOutputStream bos=new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);

        return bos.toByteArray();
    }

    public static Bitmap downsample(Bitmap bitmap,int sampleSize){
        Logger.d("bitmap"+bitmap.getWidth()+" "+bitmap.getHeight());
        Logger.d("bitmap.getByteCount()"+bitmap.getByteCount());

        BitmapFactory.Options options=new BitmapFactory.Options();
        // inSampleSize n keeps about one pixel in n per side: 4 turns 4000x3000 into 1000x750.
        options.inSampleSize=sampleSize;

        InputStream is=new ByteArrayInputStream(BitmapUtil.toPngBytes(bitmap));
        // The soft reference is dropped at once, so get returns the decoded bitmap itself.
        Bitmap sampled = new SoftReference<>(BitmapFactory.decodeStream(is,null,options)).get();

        Logger.d("bitmap.getByteCount()"+sampled.getByteCount());

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sampled;
    }
}
