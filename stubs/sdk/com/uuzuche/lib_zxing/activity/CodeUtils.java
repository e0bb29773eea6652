// Stand-in for lib_zxing (com.uuzuche.lib_zxing): CodeUtils, with the AnalyzeCallback type the app's scan screens
// declare their (never registered) callbacks with. The scanning itself runs through the Huawei Scan Kit stand-in.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

public final class CodeUtils {

    private CodeUtils() {
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }
}
