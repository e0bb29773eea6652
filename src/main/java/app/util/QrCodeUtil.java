/*
 * Builds a QR code bitmap with ZXing and can paste a scaled image onto its centre. generateQrCode
 * turns the optional charset, error-correction and margin strings into encode hints and encodes
 * the content to a bit matrix. It then fills a row-major ARGB pixel array from that matrix. When
 * an overlay is given, it passes the result to overlayBitmap, which draws onto a new bitmap and
 * leaves both inputs untouched.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
    // 覆盖图片
    private static Bitmap overlayBitmap(Bitmap backgroundBmp,
                                        Bitmap overlayBitmap,float overlayRate) {
        // A null background gives null, and a null overlay gives the background itself, unchanged.
        if (backgroundBmp == null ) {
            return null;
        }

        if (overlayBitmap==null){
            return backgroundBmp;
        }

        // overlayRate is the overlay's share of each background side; values outside 0 to 1 fall
        // back to 0.2.
        if (overlayRate<0 || overlayRate>1){
            overlayRate=0.2f;
        }

        int backgroundBmpWidth = backgroundBmp.getWidth();
        int backgroundBmpHeight = backgroundBmp.getHeight();

        int overlayBmpWidth = overlayBitmap.getWidth();
        int overlayBmpHeight = overlayBitmap.getHeight();

        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap newBmp = Bitmap.createBitmap(backgroundBmpWidth, backgroundBmpHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBmp);
        // 在 0，0坐标开始画入src
        cv.drawBitmap(backgroundBmp, 0, 0, null);

        float mX=backgroundBmpWidth*overlayRate;
        float mY=backgroundBmpHeight*overlayRate;

        float sX=mX/overlayBmpWidth;
        float sY=mY/overlayBmpHeight;

        int px=backgroundBmpWidth/2;
        int py=backgroundBmpHeight/2;

        // Scaling about the centre and then drawing the overlay centred at its own size lands it
        // centred at mX by mY: on a 400x400 code with rate 0.2, a 100x100 overlay gets scale 0.8,
        // is drawn from 150 to 250 and ends up spanning 160 to 240, which is 80 px.
        cv.scale(sX,sY,px,py);

        // 在src的中心画入覆盖图片
        int opX=backgroundBmpWidth/2-overlayBmpWidth/2;
        int opY=backgroundBmpHeight/2-overlayBmpHeight/2;
        cv.drawBitmap(overlayBitmap, opX, opY, null);
        return newBmp;
    }

    /**
     * Returns null for empty content, a negative size or an encoding error; set modules are
     * painted codeColor, the rest backgroundColor.
     */
    public static Bitmap generateQrCode(String strContent, int widthPix, int heightPix,
                                        String characterSet,
                                        String errorCorrection,
                                        String margin,
                                        int codeColor,
                                        int backgroundColor,
                                        Bitmap overlay,
                                        float overlayRate) {
        if (TextUtils.isEmpty(strContent)) {
            return null;
        }

        // Sizes of zero pass this check; only negative sizes are refused here.
        if (widthPix >= 0 && heightPix >= 0) {
            try {
                @SuppressWarnings("rawtypes")
                Hashtable hints = new Hashtable();
                // Empty hint strings are left out, so ZXing's defaults apply to those settings.
                if (!TextUtils.isEmpty(characterSet)) {
                    hints.put(EncodeHintType.CHARACTER_SET, characterSet);
                }

                if (!TextUtils.isEmpty(errorCorrection)) {
                    hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
                }

                if (!TextUtils.isEmpty(margin)) {
                    hints.put(EncodeHintType.MARGIN, margin);
                }


                // 图像数据转换，使用了矩阵转换
                BitMatrix bitMatrix = new QRCodeWriter().encode(strContent,
                        BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
                // One int per output pixel, indexed y * widthPix + x, which is the row-major
                // layout setPixels reads with stride widthPix.
                int[] pixels = new int[widthPix * heightPix];
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * widthPix + x] = codeColor;
                        } else {
                            pixels[y * widthPix + x] = backgroundColor;
                        }
                    }
                }

                // 生成二维码图片的格式
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

                if (overlay!=null){
                    return overlayBitmap(bitmap,overlay,overlayRate);
                }
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }

            return null;
        }

        return null;
    }
}
