/*
 * Compresses a bitmap to PNG bytes in memory and, when asked, recycles it afterwards; recycling
 * comes after compress because a recycled bitmap can't be compressed.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesUtil {

    /**
     * 将bitmap转换为png格式的字节流
     * @param recycle 转换完成后是否回收bitmap
     */
    public static byte[] toPngBytesAndRecycle(Bitmap bitmap,boolean recycle){
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);

        if (recycle){
            if (bitmap.isRecycled()==false){
                bitmap.recycle();
            }
        }

        byte[] bytes=bos.toByteArray();
        try {
            bos.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return bytes;
    }
}
