/*
 * Shows the image at the path extra for confirmation before sending. Only the send button sets a
 * result: RESULT_OK with the same path and whether the original-image box was ticked.
 */
package com.solsaro.autopartswharf.ui.chatim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.tenlanes.thinktank.R;

import app.util.ImageUtil;

/**
 * 发送前预览照片: 收到 path, 点发送时回传 path 和是否原图 isOri
 */
public class ImagePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        initBackBtn();
        ((TextView) findViewById(R.id.titleNameText)).setText("预览");
        final String path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(R.id.iv_preview)).setImageBitmap(ImageUtil.loadBitmap(path));
        final CheckBox cbOriginal = findViewById(R.id.cb_original);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("path", path);
            intent.putExtra("isOri", cbOriginal.isChecked());
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
