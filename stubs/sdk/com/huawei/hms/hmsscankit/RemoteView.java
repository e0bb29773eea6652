// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan): RemoteView, the camera preview that scans continuously.
// The camera's frames come from the image file named by the system property app.camera.image, read at each frame:
// while the view is resumed and scanning is not paused it takes a frame every 300 ms (the first 300 ms after
// onResume or resumeContinuouslyScan) and decodes it with ZXing core (MultiFormatReader over an RGBLuminanceSource of
// the bitmap's pixels, every format). A frame with a code gives OnResultCallback.onResult with one HmsScan, on the
// main looper; a frame without one (or no image) gives nothing. The whole image is the frame: the bounding box and
// format mask are accepted and change nothing. The torch is a flag (getLightStatus/switchLight).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.Collections;

public class RemoteView extends FrameLayout {
    private static final long FRAME_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::scanFrame;
    private OnResultCallback onResultCallback;
    private boolean resumed;
    private boolean paused;
    private boolean light;

    private RemoteView(Activity activity) {
        super(activity);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        onResultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        schedule();
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(frame);
    }

    public void onStop() {
    }

    public void onDestroy() {
        onPause();
    }

    public void pauseContinuouslyScan() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void resumeContinuouslyScan() {
        paused = false;
        schedule();
    }

    public boolean getLightStatus() {
        return light;
    }

    public void switchLight() {
        light = !light;
    }

    private void schedule() {
        handler.removeCallbacks(frame);
        if (resumed && !paused) {
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    private void scanFrame() {
        String text = decode(System.getProperty("app.camera.image"));
        if (text != null && onResultCallback != null) {
            onResultCallback.onResult(new HmsScan[]{new HmsScan(text, text)});
        }
        // The callback may have paused scanning or closed the screen.
        schedule();
    }

    /** The text of the code in the image file, or null. */
    private static String decode(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
