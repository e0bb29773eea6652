/*
 * Shows a fixed instructions layout in the widget dialog style; its OK button only dismisses the
 * dialog.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;

import com.tenlanes.thinktank.R;

/**
 * 第一次圈选配件时的操作说明
 */
public class DrawImageGifDialog extends Dialog {
    public DrawImageGifDialog(Context context) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_draw_image_gif);
        findViewById(R.id.tv_draw_image_gif_ok).setOnClickListener(v -> dismiss());
    }
}
