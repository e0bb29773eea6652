/*
 * Draws a translucent filled circle on a mutable ARGB_8888 copy of a bitmap and returns the copy,
 * leaving the input bitmap unchanged.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import log.Logger;

/**
 * 在图片上绘制圆形标记
 */
public class CircleMarkerDrawer {

    private static Paint paint=new Paint();
    static {
        paint.setColor(Color.parseColor("#cc4d4dff"));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 在图片上绘制标记
     */
    public static Bitmap drawCircleMark(Bitmap bitmap,float originx,float originy,float clickx,float clicky,int thumbSize){
        Logger.d(originx+" "+originy+" "+clickx+" "+clicky+"    "+thumbSize);

        // Each coordinate is divided by thumbSize and the circle is centred on the midpoint:
        // origin x 200, click x 400 and thumbSize 2 give 100 and 200, so the centre x is 150.
        originx=originx/thumbSize;
        originy=originy/thumbSize;
        clickx=clickx/thumbSize;
        clicky=clicky/thumbSize;

        Logger.d(originx+" "+originy+" "+clickx+" "+clicky);

        bitmap=bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap,0,0,null);

        int radius=30;
        int max=0;
        if (bitmap.getWidth()>bitmap.getHeight()){
            max=bitmap.getWidth();
        }else {
            max=bitmap.getHeight();
        }
        // The radius stays 30 px up to a 2000 px longest side; above that the integer rate scales
        // it: 4500 px gives rate 4 and radius 120.
        if (max>2000){
            int rate=max/1000;
            radius=rate*30;
        }
        Logger.d("getWidth:"+bitmap.getWidth()+"--"+bitmap.getHeight());
        canvas.drawCircle((originx+clickx)/2,(originy+clicky)/2,radius,paint);

        return bitmap;
    }
}
