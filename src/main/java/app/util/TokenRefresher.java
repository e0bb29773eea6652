package app.util;

import android.text.TextUtils;

import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.RefreshTokenVO;

import j4.b_2;
import j4.d_2;
import j4.m_2;
import o1.ApiService;
import u1.ApiInitializer;
import u1.ApiServiceFactory;

/**
 * 负责刷新token
 */
public class TokenRefresher {
    /**
     * Shared by all refreshes; counts retries and goes back to 0 once the limit is hit.
     */
    public static int retryCount=0;

    public interface LoadFinishCallback{
        void loadFinish();
    };

    /**
     * On status "1" with non-empty content the token is stored and callback runs; any other status
     * logs out. Failed requests retry, and after the last retry fails callback is never called.
     */
    public static void refreshToken(LoadFinishCallback callback){
        ApiInitializer.init();
        ApiService apiService = ApiServiceFactory.getInstance().create(ApiService.class);
        b_2<RefreshTokenVO> apiCall=apiService.refreshToken();
        apiCall.m(new d_2<RefreshTokenVO>() {
            @Override
            public void onFailure(b_2<RefreshTokenVO> apiCall, Throwable throwable) {
                if (retryCount<2){
                    // Retries happen while the count is 0 or 1, so at most three requests are made
                    // in all.
                    refreshToken(callback);
                    retryCount++;
                }else {
                    retryCount=0;
                }
            }

            @Override
            public void onResponse(b_2<RefreshTokenVO> apiCall, m_2<RefreshTokenVO> apiResponse) {
                if (apiResponse.d()) {
                    if (apiResponse.a().getStatus().equals("1")) {
                        if (!TextUtils.isEmpty(apiResponse.a().getContent())) {
                            LoginUtil.setToken(apiResponse.a().getContent());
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
