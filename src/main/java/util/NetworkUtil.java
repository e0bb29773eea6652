/*
 * Reports whether the active network is connected, using the application context; a missing
 * connectivity service or no active network counts as offline.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsaro.autopartswharf.CarApplication;

/**
 * 网络状态
 */
public final class NetworkUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CarApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private NetworkUtil() {
    }
}
