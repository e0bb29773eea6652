/*
 * Posts to the main looper a Toast whose custom view shows the message centred for the short
 * duration.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tenlanes.thinktank.R;

/**
 * 屏幕中间的黑底提示。页面的 JS 回调不在主线程,所以统一转到主线程显示
 */
public class CustomToast {
    public static void showCustomToast(Context context, final String msg) {
        // The posted task captures only the application context and msg, so it does not hold on to
        // an Activity that was passed in.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            View view = LayoutInflater.from(appContext).inflate(R.layout.toast_custom, null);
            ((TextView) view.findViewById(R.id.tv_custom_toast)).setText(msg);
            Toast toast = new Toast(appContext);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
