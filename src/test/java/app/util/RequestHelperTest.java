/*
 * Checks the order of callbacks that RequestHelper.enqueueRequest gives for real calls against the
 * local test server. onFinal comes first, and onResponse follows only a usable reply. A bad reply
 * or a lost connection becomes a toast without onFailure, and with no screen only onFinal runs.
 * Each test records callback names in calls and waits until at least one has arrived.
 */
package app.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.widget.BlackLoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import api.WharfApi;
import callback.ApiCallback;
import network.ServerTestBase;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class RequestHelperTest extends ServerTestBase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callback names in the order they ran, written by the anonymous callback and read by the
     * assertions.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void successReachesOnResponseAfterOnFinalAndClosesTheDialog() throws Exception {
        BlackLoadingDialog dialog = new BlackLoadingDialog(activity);
        // With showDialog true, the passed dialog is shown for the call and must be dismissed by
        // the time the callbacks have run.
        send(api(WharfApi.class).sendVerifyCode(params("Mobile", "123")), true, dialog, activity);
        assertEquals("[final, response]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverErrorShowsAToastOnly() throws Exception {
        // The body "not json" is sent as application/json. The reply that follows must yield only
        // onFinal and the generic failure toast.
        send(api(WharfApi.class).sendVerifyCode(RequestBody.create(MediaType.parse("application/json"), "not json")), false, null, activity);
        assertEquals("[final]", calls.toString());
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostConnectionShowsAToastWithoutOnFailure() throws Exception {
        System.setProperty(config.AppConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            send(api(WharfApi.class).sendVerifyCode(params("Mobile", "123")), false, null, activity);
        } finally {
            System.setProperty(config.AppConfig.BASE_URL_PROPERTY, server.baseUrl());
        }
        assertEquals("[final]", calls.toString());
        assertEquals("网络已经断开，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingButOnFinalOnceTheScreenIsGone() throws Exception {
        // A null screen means no toast may be shown, though onFinal still runs.
        send(api(WharfApi.class).sendVerifyCode(params("Mobile", "123")), false, null, null);
        assertEquals("[final]", calls.toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The activity is always passed as the context argument, while screen varies per test. A bare
     * Fragment fills the last parameter.
     */
    private void send(Call<LoginGetCodeVO> call, boolean showDialog, BlackLoadingDialog dialog, Activity screen) throws InterruptedException {
        RequestHelper.enqueueRequest(call, new ApiCallback<LoginGetCodeVO>() {
            @Override
            public void onResponse(Call<LoginGetCodeVO> call, Response<LoginGetCodeVO> response) {
                calls.add("response");
            }

            @Override
            public void onFailure(Call<LoginGetCodeVO> call, Throwable throwable) {
                calls.add("failure");
            }

            @Override
            public void onFinal() {
                calls.add("final");
            }
        }, showDialog, dialog, activity, screen, new Fragment());
        // Waits through the base class until at least one callback name has been recorded.
        awaitMainThread(() -> !calls.isEmpty());
    }
}
