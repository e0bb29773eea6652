/*
 * Fetches the caller's factory list with a loading dialog shown, stores it locally only when the
 * reply carries status "1", then dismisses the dialog and calls back.
 */
package app.util;

import android.app.Activity;

import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.BaseVO;
import com.solsaro.autopartswharf.widget.BlackLoadingDialog;

import api.ApiService;
import network.ApiInitializer;
import network.ApiServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 取用户的车厂(仓库)列表存到本地 (LoginUtil.saveUserFacList),取时显示加载框;
 * 结束后(成功或失败)回调,调用方再加载依赖车厂列表的内容
 */
public class FacDialogHelper {
    public interface FacDialogCallback {
        void onFinish();
    }

    public static void show(Activity activity, final FacDialogCallback callback) {
        final BlackLoadingDialog dialog = new BlackLoadingDialog(activity);
        dialog.show();
        // Init runs before the factory builds the service, the same order
        // BaseActivity.initApiWharf keeps.
        ApiInitializer.init();
        ApiServiceFactory.getInstance().create(ApiService.class).lungFacList().enqueue(new Callback<BaseVO>() {
            @Override
            public void onResponse(Call<BaseVO> call, Response<BaseVO> response) {
                // A non-2xx reply, an empty body or any other status leaves the stored list
                // untouched but still reaches the callback.
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getStatus())) {
                    LoginUtil.saveUserFacList(ResultDecoder.decode(response.body().getContent()));
                }
                dialog.dismiss();
                callback.onFinish();
            }

            @Override
            public void onFailure(Call<BaseVO> call, Throwable t) {
                // A network failure ends the same way, so each request leads to exactly one
                // onFinish.
                dialog.dismiss();
                callback.onFinish();
            }
        });
    }
}
