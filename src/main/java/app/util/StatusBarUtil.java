/*
 * Looks up the platform's status_bar_height dimension and converts it to pixels, giving 0 when it
 * is absent.
 */
package app.util;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtil {
    /**
     * 系统状态栏的高度(像素),取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
