/*
 * Shows a fixed loading layout in the shared widget dialog style.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;

import com.tenlanes.thinktank.R;

/**
 * 请求网络时的黑色加载框
 */
public class BlackLoadingDialog extends Dialog {
    public BlackLoadingDialog(Context context) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_black_loading);
        // Taps outside are ignored, but the back key still cancels, since setCancelable is not
        // changed.
        setCanceledOnTouchOutside(false);
    }
}
