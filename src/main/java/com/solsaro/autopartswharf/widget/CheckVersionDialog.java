/*
 * Fills a fixed layout with the version and notes; the update button opens the download URL with
 * ACTION_VIEW, then tells the callback. With force true, cancel is hidden, back does nothing, and
 * the dialog stays open after an update tap.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tenlanes.thinktank.R;

/**
 * 新版本提示: "立即更新"用浏览器打开下载地址;强制更新时没有"以后再说",也不能关闭
 */
public class CheckVersionDialog extends Dialog {
    public interface DialogCallBack {
        /** 点了"立即更新",参数是下载地址 */
        void onitemclick(String downloadUrl);
    }

    public CheckVersionDialog(final Context context, String newVersion, String updateInfo, final String downloadUrl,
                              final boolean force, final DialogCallBack callBack) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_check_version);
        setCancelable(!force);
        ((TextView) findViewById(R.id.tv_check_version_title)).setText("发现新版本 " + newVersion);
        ((TextView) findViewById(R.id.tv_check_version_info)).setText(updateInfo);
        View cancel = findViewById(R.id.tv_check_version_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_check_version_update).setOnClickListener(v -> {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            // Runs after startActivity returns; if no app can handle the URL, startActivity throws
            // ActivityNotFoundException and the callback is not reached.
            callBack.onitemclick(downloadUrl);
            if (!force) {
                dismiss();
            }
        });
    }
}
