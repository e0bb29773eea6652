/*
 * Message-only dialog pinned to the top of the screen; having no buttons, it stays until the
 * caller dismisses it or the user cancels it.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.tenlanes.thinktank.R;

/**
 * 屏幕顶部的说明(如申请权限的用途),没有按钮,由调用方关闭
 */
public class NormalShowNoneButtonDialog extends Dialog {
    public NormalShowNoneButtonDialog(Context context, SpannableStringBuilder message) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_normal_show_none_button);
        getWindow().setGravity(Gravity.TOP);
        // Full screen width across the top, only as tall as the message needs.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_normal_show_none_button_message)).setText(message);
    }
}
