/*
 * A Glide transformation that paints a solid filled circle of radius 100 px at the centre of each
 * loaded bitmap, drawing directly on the bitmap Glide passes in.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import log.Logger;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class SignBitmapTransformation extends BitmapTransformation {

    private static Paint paint=new Paint();
    static {
        paint.setColor(Color.parseColor("#4d4dff"));
        paint.setStyle(Paint.Style.FILL);
    }

    public SignBitmapTransformation(Context context) {
        super(context);
    }

    /**
     * 在签收图片上绘制标记
     */
    private Bitmap drawCircleOnBitmap(Bitmap bitmap){
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();

        Logger.d("width---"+width);
        Logger.d("height---"+height);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap,0,0,null);

        // The radius is fixed in pixels, so it covers a larger share of a smaller image; the
        // centre uses integer halves of the width and height.
        canvas.drawCircle(width/2,height/2,100,paint);

        return bitmap;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so it must stay stable and differ from the ids of
        // other transformations.
        return "com.solsaro.autopartswharf.util.SignBitmapTransformation";
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return drawCircleOnBitmap(toTransform);
    }
}
