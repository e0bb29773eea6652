/*
 * Builds and caches the single Retrofit client that ApiServiceFactory uses. init must run before
 * any service is created. Calling it again rebuilds the client only when the configured base
 * address has changed. The interceptor reads the token from SessionStore on every request, not
 * once.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.solsaro.autopartswharf.CarApplication;

import java.io.IOException;

import app.util.SessionStore;
import config.AppConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 初始化网络请求
 */
public class ApiInitializer {
    private static Retrofit retrofit;

    /**
     * Builds the Retrofit instance for AppConfig.getBaseUrl(), again whenever that address has
     * changed. Every request carries the stored login token in the "Token" header, and callbacks
     * run on the main thread.
     */
    public static void init() {
        String baseUrl = AppConfig.getBaseUrl();
        // A rebuild replaces the static instance; services created earlier keep using the old
        // client.
        if (retrofit != null && retrofit.baseUrl().toString().equals(baseUrl)) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Read per request, so a login or logout takes effect without a rebuild; a
                        // missing token is sent as an empty header.
                        String token = (String) SessionStore.get(CarApplication.getContext(), "Token", "");
                        Request request = chain.request().newBuilder().header("Token", token).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Null until init has run.
     */
    static Retrofit getRetrofit() {
        return retrofit;
    }
}
