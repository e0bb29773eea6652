/*
 * Sends debug and info messages to logcat under one shared tag; String.valueOf turns a null
 * message into "null".
 */
package log;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {
    private static final String TAG = "autopartswharf";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    private Logger() {
    }
}
