// Stand-in for lib_zxing (com.uuzuche.lib_zxing): CaptureFragment, a camera preview that decodes until it finds a
// code. The camera's frame is the image file named by the system property app.camera.image: once resumed, the
// fragment decodes it (CodeUtils.analyzeBitmap) on the main looper and reports to its AnalyzeCallback; then it waits,
// as the library does, until a message to getHandler() asks for the preview again, and decodes the next frame.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scanFrame();
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Any message to it restarts the preview: the next frame is decoded. */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void scanFrame() {
        if (analyzeCallback != null && isResumed()) {
            CodeUtils.analyzeBitmap(System.getProperty("app.camera.image"), analyzeCallback);
        }
    }
}
