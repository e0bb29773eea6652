/*
 * Shows one drawable full screen in the widget dialog style; tapping the image dismisses the
 * dialog and then calls the callback.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tenlanes.thinktank.R;

/**
 * 全屏的新手引导图,点一下关闭
 */
public class MainShowGuideDialog extends Dialog {
    public interface DialogCallBack {
        /** 引导图被点掉时回调,参数为 true */
        void onitemclick(boolean sure);
    }

    public MainShowGuideDialog(Context context, int imageResId, final DialogCallBack callBack) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_main_show_guide);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView ivGuide = findViewById(R.id.iv_main_show_guide);
        ivGuide.setImageResource(imageResId);
        ivGuide.setOnClickListener(v -> {
            dismiss();
            // Called after dismiss and only from the image tap; closing with back does not reach
            // the callback.
            callBack.onitemclick(true);
        });
    }
}
