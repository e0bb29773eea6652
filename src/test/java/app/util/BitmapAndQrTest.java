/*
 * Robolectric tests of bitmap helpers: QR generation checked through the ZXing decoder,
 * downsampling, PNG encoding with optional recycling, and circle marks from CircleMarkerDrawer and
 * SignBitmapTransformation. The circle tests install a canvas shadow that records the last
 * drawCircle call in a static field. Each such test reads that field right after its drawing call.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class BitmapAndQrTest {

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        Bitmap qr = QrCodeUtil.generateQrCode("LFV2A21K567890123", 300, 300, "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE, null, 0.2f);
        int[] pixels = new int[300 * 300];
        qr.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // The pixels are binarized and decoded by ZXing, so the test passes only if the bitmap is
        // a readable code of the same text.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("LFV2A21K567890123", new MultiFormatReader().decode(image).getText());
    }

    @Test
    public void qrCodeRefusesEmptyTextAndNegativeSize() {
        // Empty text and a negative width each give null instead of a bitmap.
        assertNull(QrCodeUtil.generateQrCode("", 100, 100, "", "", "", Color.BLACK, Color.WHITE, null, 0));
        assertNull(QrCodeUtil.generateQrCode("x", -1, 100, "", "", "", Color.BLACK, Color.WHITE, null, 0));
    }

    @Test
    public void downsampleShrinksEachSideBySampleSize() {
        Bitmap big = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Sample size 4 divides each side: 400 by 300 becomes 100 by 75.
        Bitmap small = BitmapUtil.downsample(big, 4);
        assertEquals(100, small.getWidth());
        assertEquals(75, small.getHeight());
    }

    @Test
    public void pngBytesRecycleOnlyWhenAsked() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // With false the bitmap stays usable after encoding, so it can be encoded again with true,
        // which recycles it.
        assertTrue(BitmapBytesUtil.toPngBytesAndRecycle(bitmap, false).length > 0);
        assertTrue(!bitmap.isRecycled());
        BitmapBytesUtil.toPngBytesAndRecycle(bitmap, true);
        assertTrue(bitmap.isRecycled());
    }

    /** Records the circles drawn, which the legacy canvas keeps only on the canvas itself. */
    @Implements(Canvas.class)
    public static class CircleRecordingCanvas extends ShadowLegacyCanvas {
        /**
         * Static so the test can read it after drawing; each drawCircle call overwrites it.
         */
        static float[] lastCircle;

        @Implementation
        protected void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Only centre and radius are recorded; nothing is rendered.
            lastCircle = new float[] {cx, cy, radius};
        }
    }

    @Test
    @Config(shadows = CircleRecordingCanvas.class)
    public void circleMarkIsCentredBetweenTheTwoScaledPointsAndGrowsWithBigImages() {
        Bitmap source = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        Bitmap marked = CircleMarkerDrawer.drawCircleMark(source, 200, 100, 600, 300, 2);
        // The mark goes on a new mutable copy, not on the source bitmap.
        assertTrue(marked != source && marked.isMutable());
        // Midpoint of (200,100) and (600,300) is (400,200), divided by scale 2 gives (200,100); a
        // 1000 by 800 image gets radius 30.
        assertArrayEquals(new float[] {200, 100, 30}, CircleRecordingCanvas.lastCircle, 0.01f);

        // A 2500 by 1000 image doubles the radius to 60, even with every point at the origin.
        CircleMarkerDrawer.drawCircleMark(Bitmap.createBitmap(2500, 1000, Bitmap.Config.ARGB_8888), 0, 0, 0, 0, 1);
        assertEquals(60, CircleRecordingCanvas.lastCircle[2], 0.01f);
    }

    @Test
    @Config(shadows = CircleRecordingCanvas.class)
    public void signTransformationMarksTheCentreOfTheImageItself() {
        SignBitmapTransformation sign = new SignBitmapTransformation(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Bitmap signed = sign.transform(Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool(), image, 400, 300);
        // The transformation draws on the bitmap it is given and returns that same instance.
        assertTrue(signed == image);
        // The circle sits at the image's centre, (200,150), with radius 100 for a 400 by 300
        // image.
        assertArrayEquals(new float[] {200, 150, 100}, CircleRecordingCanvas.lastCircle, 0.01f);
    }
}
