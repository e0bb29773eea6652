package network;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import api.ParamsEncoder;
import api.WharfApi;
import app.util.SessionStore;
import app.util.SignUtil;
import config.AppConfig;
import devserver.WharfServer;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in and points the app's base URL at it; requests go through ApiServiceFactory. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static WharfServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = WharfServer.start();
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs what a test's last click left queued, e.g. ButterKnife's re-enabling of clicks, shared by all tests. Requests
     * still under way are waited for first, so that none answers into the next test's main looper.
     */
    @After
    public void runQueuedMainThreadTasks() throws InterruptedException {
        Retrofit retrofit = ApiInitializer.getRetrofit();
        for (int i = 0; i < 500 && retrofit != null
                && ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T> T api(Class<T> service) {
        ApiInitializer.init();
        return ApiServiceFactory.getInstance().create(service);
    }

    protected static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    protected static RequestBody params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return ParamsEncoder.encode(map);
    }

    protected static String sendCode(String mobile) throws IOException {
        body(api(WharfApi.class).sendVerifyCode(params("Mobile", mobile, "description", "智库登录",
                "sign", SignUtil.sign(mobile + "/abc"))));
        return server.lastSmsCode(mobile);
    }

    /** Phone login; the token is stored as LoginUtil does, so later requests carry it. */
    protected static String loginByPhone(String mobile) throws IOException {
        String token = body(api(WharfApi.class).login(params("mobile", mobile, "loginType", "mobile",
                "packageNo", "com.tenlanes.thinktank", "verifyCode", sendCode(mobile)))).getData().getToken();
        useToken(token);
        return token;
    }

    /** Runs the main thread's queue, where Retrofit delivers callbacks, until done (5 s at most). */
    protected static void awaitMainThread(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void useToken(String token) {
        Context context = RuntimeEnvironment.getApplication();
        SessionStore.put(context, "Token", token);
    }
}
