/*
 * Converts dp to pixels, rounding to nearest: 3 dp at density 1.5 is 4.5, plus 0.5, truncated to
 * 5.
 */
package util;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public final class DpUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private DpUtil() {
    }
}
