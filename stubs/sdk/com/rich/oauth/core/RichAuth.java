// Stand-in for the one-key (carrier) login SDK (com.rich.oauth): RichAuth. The carrier knows the phone number of the
// SIM; here that is the number the device reports (TelephonyManager.getLine1Number, which needs READ_PHONE_STATE).
// - preLogin succeeds only when that number is non-empty; otherwise it fails with the reason.
// - login (the user agrees at once, there is no authorisation page) gives a token for that number:
//   token = Base64 (android.util.Base64 NO_WRAP, standard alphabet) of the number's UTF-8 bytes, so the backend
//   stand-in maps a token back to the number by decoding it. The carrier is the SIM operator's name.
// Callbacks come on the main looper.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import java.nio.charset.StandardCharsets;

public class RichAuth {
    private static final RichAuth instance = new RichAuth();

    private RichAuth() {
    }

    public static RichAuth getInstance() {
        return instance;
    }

    public void preLogin(Activity activity, final PreLoginCallback callback) {
        final String error = checkSim(activity);
        post(() -> {
            if (error == null) {
                callback.onPreLoginSuccess();
            } else {
                callback.onPreLoginFailure(error);
            }
        });
    }

    public void login(Activity activity, final TokenCallback callback) {
        final String error = checkSim(activity);
        final TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        post(() -> {
            if (error != null) {
                callback.onTokenFailureResult(error);
                return;
            }
            byte[] number = telephony.getLine1Number().getBytes(StandardCharsets.UTF_8);
            callback.onTokenSuccessResult(Base64.encodeToString(number, Base64.NO_WRAP),
                    telephony.getSimOperatorName());
        });
    }

    /** Null when the SIM reports a phone number, else why not. */
    private static String checkSim(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephony == null || TextUtils.isEmpty(telephony.getLine1Number())) {
                return "no SIM phone number";
            }
            return null;
        } catch (SecurityException e) {
            return "no permission to read the phone number";
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
