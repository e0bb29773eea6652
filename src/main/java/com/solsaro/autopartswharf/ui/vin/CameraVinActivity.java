/*
 * Camera screen for photographing a VIN, with landscape and portrait control sets that trigger the
 * same actions on one shared camera. The SurfaceView callbacks own the Camera: it is opened and
 * previewed in surfaceCreated and released in surfaceDestroyed. Outside that window camera is
 * null, so the shutter and flash do nothing. A shot is written as a JPEG in the cache directory
 * and its path is returned with type 0. An album pick returns its path the same way, and the
 * history button returns type 1 with no path. Close finishes without setting a result.
 */
package com.solsaro.autopartswharf.ui.vin;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.widget.CameraTopRectPortraitView;
import com.solsaro.autopartswharf.widget.CameraTopRectView;
import com.tenlanes.thinktank.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.ImageUtil;

/**
 * 拍 VIN 码: 相机预览加取景框, 可横竖切换、闪光灯、从相册选。
 * 回传 type 0 和照片路径 images; 点历史记录回传 type 1
 */
public class CameraVinActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_from_image)
    ImageView ivFromImage;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_shanguangdeng)
    ImageView ivShanguangdeng;
    @BindView(R.id.topView)
    CameraTopRectView topView;
    @BindView(R.id.iv_reversal)
    ImageView ivReversal;
    @BindView(R.id.mSurfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.fl_landscape)
    FrameLayout flLandscape;
    @BindView(R.id.topView_portrait)
    CameraTopRectPortraitView topViewPortrait;
    @BindView(R.id.iv_shanguangdeng_portrait)
    ImageView ivShanguangdengPortrait;
    @BindView(R.id.iv_camera_portrait)
    ImageView ivCameraPortrait;
    @BindView(R.id.iv_reversal_portrait)
    ImageView ivReversalPortrait;
    @BindView(R.id.iv_from_image_portrait)
    ImageView ivFromImagePortrait;
    @BindView(R.id.iv_close_portrait)
    ImageView ivClosePortrait;
    @BindView(R.id.fl_portrait)
    FrameLayout flPortrait;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_history_portrait)
    ImageView ivHistoryPortrait;

    /**
     * Non-null only from a successful open in surfaceCreated until surfaceDestroyed.
     */
    private Camera camera;
    /**
     * Torch state; it starts off, and each switchLight call flips it.
     */
    private boolean isLightOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_vin);
        ButterKnife.bind(this);
        // Registering this callback is what drives opening and releasing the camera.
        mSurfaceView.getHolder().addCallback(this);
        // Both shutter buttons share one listener, so either orientation takes the same picture.
        View.OnClickListener shoot = v -> takePicture();
        ivCamera.setOnClickListener(shoot);
        ivCameraPortrait.setOnClickListener(shoot);
        View.OnClickListener reversal = v -> {
            // The landscape frame's visibility decides the switch, and both frames are set
            // together, so exactly one set is shown after each tap.
            boolean isLandscape = flLandscape.getVisibility() == View.VISIBLE;
            flLandscape.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            flPortrait.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        };
        ivReversal.setOnClickListener(reversal);
        ivReversalPortrait.setOnClickListener(reversal);
        View.OnClickListener history = v -> {
            Intent intent = new Intent();
            // Type 1 tells the caller to show history; no images extra is sent.
            intent.putExtra("type", 1);
            setResult(RESULT_OK, intent);
            finish();
        };
        ivHistory.setOnClickListener(history);
        ivHistoryPortrait.setOnClickListener(history);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open opens the first back-facing camera. Any failure here, including a null
            // result that breaks the next call, lands in the catch and shows the toast.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Null when opening failed or the camera was already released.
        if (camera != null) {
            // The preview is stopped before release, and the field is nulled so the shutter and
            // flash guards see the camera as gone.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given; shutter and raw callbacks are null, and data holds the
        // encoded JPEG bytes.
        camera.takePicture(null, null, (data, cam) -> {
            // A name based on the current milliseconds keeps each shot in a new file.
            File file = new File(getCacheDir(), "VIN_" + System.currentTimeMillis() + ".jpg");
            // Try-with-resources closes the stream on both paths; on a write error the toast shows
            // and the screen stays open instead of returning a path.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                showToast("照片保存失败");
                return;
            }
            // The activity finishes right away, so the preview, which stops after a picture, is
            // not restarted.
            returnImage(file.getAbsolutePath());
        });
    }

    private void returnImage(String path) {
        Intent intent = new Intent();
        // Type 0 means a photo path is returned in images.
        intent.putExtra("type", 0);
        intent.putExtra("images", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void switchLight() {
        if (camera == null) {
            return;
        }
        // The flag flips first, and the parameters then follow it: TORCH keeps the light on
        // continuously and OFF turns it off.
        isLightOn = !isLightOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(isLightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // Both flash icons are set so the landscape and portrait controls agree.
        int icon = isLightOn ? R.mipmap.icon_shanguangdeng_no : R.mipmap.icon_shanguangdeng;
        ivShanguangdeng.setImageResource(icon);
        ivShanguangdengPortrait.setImageResource(icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album pick with data returns; a cancelled pick leaves the camera
        // screen open.
        if (requestCode == ImageUtil.REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // ImageUtil turns the picked content URI into a file path for the images extra.
            returnImage(ImageUtil.getPathFromUri(this, data.getData()));
        }
    }

    @OnClick({R.id.iv_from_image, R.id.iv_close, R.id.iv_shanguangdeng, R.id.iv_shanguangdeng_portrait,
            R.id.iv_from_image_portrait, R.id.iv_close_portrait})
    public void onViewClicked(View view) {
        // Landscape and portrait ids share each case, so both control sets act alike.
        switch (view.getId()) {
            case R.id.iv_from_image:
            case R.id.iv_from_image_portrait:
                ImageUtil.openAlbum(this);
                break;
            case R.id.iv_close:
            case R.id.iv_close_portrait:
                finish();
                break;
            case R.id.iv_shanguangdeng:
            case R.id.iv_shanguangdeng_portrait:
                switchLight();
                break;
        }
    }
}
