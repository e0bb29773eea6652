/*
 * A Dialog subclass that, once created, pins its window to the bottom edge at full screen width
 * and content height.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、与屏幕等宽的对话框,内容由调用方 setContentView
 */
public class BottomDialog extends Dialog {
    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Runs in onCreate, after the caller's setContentView; MATCH_PARENT spans the screen width
        // and WRAP_CONTENT sizes the height to the caller's content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
