/*
 * Camera step with no screen of its own: onCreate opens the camera and keeps the returned photo
 * path. onActivityResult then returns that path under the "bitmap" extra when the capture
 * succeeds, and closes either way.
 */
package com.solsaro.autopartswharf.ui.decoding;

import android.content.Intent;
import android.os.Bundle;

import com.solsaro.autopartswharf.ui.BaseActivity;

import app.util.ImageUtil;

/**
 * 拍照识别配件: 打开相机, 拍好后把照片路径放在 bitmap 里回传
 */
public class CameraDecodingActivity extends BaseActivity {
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoPath = ImageUtil.openCamera(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, a cancelled capture included, finishes without setting a result, so
        // the caller gets RESULT_CANCELED.
        if (requestCode == ImageUtil.REQUEST_CAMERA && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("bitmap", photoPath);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
