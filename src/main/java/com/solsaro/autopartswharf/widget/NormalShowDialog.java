/*
 * Two-button confirmation dialog on a fixed layout: the constructor fills title, message and
 * labels, and each button dismisses the dialog before reporting which one was tapped.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tenlanes.thinktank.R;

import callback.OnItemClickCallback;

/**
 * 确认框: 标题(为空时不显示)、内容和两个按钮,点哪个按钮就关闭并回调哪个
 */
public class NormalShowDialog extends Dialog {
    public NormalShowDialog(Context context, SpannableStringBuilder message, String title, String okText,
                            String cancelText, boolean cancelable, final OnItemClickCallback onOk,
                            final OnItemClickCallback onCancel) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_normal_show);
        // With cancelable false, Back and outside taps cannot close it; when true, such a cancel
        // closes it without calling either callback.
        setCancelable(cancelable);
        TextView tvTitle = findViewById(R.id.tv_normal_show_title);
        tvTitle.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either hides the title row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_normal_show_message)).setText(message);
        TextView tvOk = findViewById(R.id.tv_normal_show_ok);
        tvOk.setText(okText);
        tvOk.setOnClickListener(v -> {
            dismiss();
            // The dialog is already closed when the callback runs. Position is always 0, and the
            // second argument tells the buttons apart; onOk and onCancel are called without a null
            // check.
            onOk.onitemclick(0, DialogInterface.BUTTON_POSITIVE);
        });
        TextView tvCancel = findViewById(R.id.tv_normal_show_cancel);
        tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            onCancel.onitemclick(0, DialogInterface.BUTTON_NEGATIVE);
        });
    }
}
