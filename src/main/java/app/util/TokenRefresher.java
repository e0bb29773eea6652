/*
 * Requests a new token from the API, stores it through LoginUtil and then calls the caller's
 * callback, retrying failed requests a bounded number of times. Network failures and non-2xx
 * responses share the retry path. An answered request whose status is not "1" logs the user out
 * instead.
 */
package app.util;

import android.text.TextUtils;

import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.RefreshTokenVO;

import api.ApiService;
import network.ApiInitializer;
import network.ApiServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 负责刷新token
 */
public class TokenRefresher {
    /**
     * Shared by all refreshes; counts retries and goes back to 0 once the limit is hit or a
     * request is answered.
     */
    public static int retryCount=0;

    public interface LoadFinishCallback{
        void loadFinish();
    };

    public static void refreshToken(LoadFinishCallback callback){
        ApiInitializer.init();
        ApiServiceFactory.getInstance().create(ApiService.class).refreshToken().enqueue(new Callback<RefreshTokenVO>() {
            @Override
            public void onFailure(Call<RefreshTokenVO> apiCall, Throwable throwable) {
                // With the shared counter starting at 0, the request is retried at most twice: at
                // 0 it retries, at 1 it retries, and at 2 it resets to 0 and gives up. That makes
                // up to three requests in all, and the callback is not called on this path.
                if (retryCount<2){
                    refreshToken(callback);
                    retryCount++;
                }else {
                    retryCount=0;
                }
            }

            @Override
            public void onResponse(Call<RefreshTokenVO> apiCall, Response<RefreshTokenVO> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    retryCount=0;
                    // Status "1" with empty content saves nothing and skips the callback.
                    if (apiResponse.body().getStatus().equals("1")) {
                        if (!TextUtils.isEmpty(apiResponse.body().getContent())) {
                            LoginUtil.setToken(apiResponse.body().getContent());
                            if (callback!=null){
                                callback.loadFinish();
                            }
                        }
                    } else {
                        LoginUtil.loginOut();
                    }
                }else {
                    //请求失败就重试
                    if (retryCount<2){
                        refreshToken(callback);
                        retryCount++;
                    }else {
                        retryCount=0;
                    }
                }
            }
        });
    }
}
