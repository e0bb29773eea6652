/*
 * Runs a full-screen barcode scanner for one part, showing the part name, number and warehouse
 * passed in through the intent, and returns the first decoded value to the caller. onCreate binds
 * the views and then builds the Scan Kit RemoteView in initUI; every later lifecycle override
 * forwards to that view, so remoteView must exist before any of them runs. A successful scan puts
 * result_type 1 and result_string into the result bundle, sets RESULT_OK and finishes. The light
 * button toggles the torch and swaps its icon.
 */
package com.solsaro.autopartswharf.ui.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.RemoteView;
import com.tenlanes.thinktank.R;

import java.nio.charset.Charset;

import com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback;

/**
 * 单码扫码
 */
public class CaptureSingleActivity extends BaseActivity {

    final int SCAN_FRAME_SIZE = 240;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.lightBtn)
    ImageView lightBtn;
    @BindView(R.id.tv_part_name)
    TextView tvPartName;
    @BindView(R.id.tv_part_warehouse)
    TextView tvPartWarehouse;

    // Declare the width and height of the screen.
    int mScreenWidth;
    int mScreenHeight;
    private RemoteView remoteView;
    private boolean isLighting = false;
    private String partName, partNumber, partWarehouse;

    /**
     * Alternate decode callback: success re-decodes the text when needed and returns result_type
     * 1; failure returns result_type 2 with an empty string.
     */
    AnalyzeCallback analyzeCallback = new AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // The raw text is kept unless every character fits ISO-8859-1; then its bytes are read
            // again as GBK. For example "abc" gives bytes 61 62 63, which GBK reads back as "abc",
            // so plain ASCII passes through unchanged. If an exception is thrown, it is only
            // printed, no result is set and the activity stays open.
            String content = result;
            try {
                if (checkISO(result)) {
                    content = new String(result.getBytes("ISO-8859-1"), "GBK");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", content);
                intent.putExtras(bundle);
                CaptureSingleActivity.this.setResult(RESULT_OK, intent);
                CaptureSingleActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // Failure still reports RESULT_OK, so callers must tell success from failure by
            // result_type, not by the result code.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            intent.putExtras(bundle);
            CaptureSingleActivity.this.setResult(RESULT_OK, intent);
            CaptureSingleActivity.this.finish();
        }
    };

    private void initUI(Bundle savedInstanceState) {
        // The bounding box spans the whole screen, so a code is picked up anywhere in the preview
        // rather than only inside a centred frame.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = mScreenWidth;
        rect.top = 0;
        rect.bottom = mScreenHeight;
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build();
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
            }
        });
        // Only the first result is used. When the array is null or empty, or the first original
        // value is empty, nothing happens and scanning continues. The returned string is
        // showResult, even though the check is made on getOriginalValue.
        remoteView.setOnResultCallback(result -> {
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", result[0].showResult);
                intent.putExtras(bundle);
                CaptureSingleActivity.this.setResult(RESULT_OK, intent);
                CaptureSingleActivity.this.finish();
            }
        });
        // Starts the view's own lifecycle with the saved state; the overrides below pass on start,
        // resume, pause, stop and destroy.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flMyContainer.addView(remoteView, params);
        partName = getIntent().getStringExtra("partName");
        partNumber = getIntent().getStringExtra("partNumber");
        partWarehouse = getIntent().getStringExtra("partWarehouse");
        // The number is added only when it is non-empty: "Filter" with "A1" shows "Filter(A1)",
        // while "Filter" with an empty number shows "Filter".
        String showPartName = partName;
        if (!TextUtils.isEmpty(partNumber)) {
            showPartName = showPartName + "(" + partNumber + ")";
        }
        tvPartName.setText(showPartName);
        tvPartWarehouse.setText(partWarehouse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_single);
        ButterKnife.bind(this);
        fullScreen(this);
        // initUI must follow ButterKnife.bind, because it adds the scanner to flMyContainer and
        // writes to the text views that bind assigns.
        initUI(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    /**
     * Returns true when every character can be encoded in ISO-8859-1, which includes the empty
     * string.
     */
    public static boolean checkISO(String qrcode) {
        return Charset.forName("ISO-8859-1").newEncoder().canEncode(qrcode);
    }

    @OnClick({R.id.backBtn, R.id.lightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.lightBtn:
                // If the light is on, switchLight turns it off and the first icon is shown;
                // otherwise it turns the light on and the "_no" icon is shown.
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    lightBtn.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shanguangdeng));
                } else {
                    remoteView.switchLight();
                    lightBtn.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shanguangdeng_no));
                }
                break;
        }
    }
}
