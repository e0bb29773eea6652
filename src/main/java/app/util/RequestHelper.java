/*
 * Wraps an asynchronous Retrofit call with an optional loading dialog, Chinese toast messages and
 * checks on the calling screen's lifecycle. The dialog is shown before enqueue. On either outcome
 * callback.onFinal runs first, and the rest is skipped when neither the activity nor the fragment
 * is still usable. Successful responses and some failures are then passed to the ApiCallback; the
 * others only produce a toast.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.solsaro.autopartswharf.widget.BlackLoadingDialog;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import callback.ApiCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import log.Logger;

public class RequestHelper {
    public static <T> void enqueueRequest(final Call<T> apicall, final ApiCallback callback,
                                         final boolean showLoadingDialog,
                                         final BlackLoadingDialog loadingDialog,
                                          final Context context,
                                          final Activity activity,
                                          final Fragment fragment){
        //下面显示加载动画
        if (showLoadingDialog){
            // loadingDialog must be non-null whenever showLoadingDialog is true, here and in both
            // callbacks.
            loadingDialog.show();
        }

        apicall.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> apiCall, Throwable throwable) {
                Logger.d("请求失败");

                // onFinal runs before the lifecycle check, so it is called even when the screen is
                // gone.
                callback.onFinal();

                throwable.printStackTrace();

                // activity和fragment都已失效时不再处理
                if (activity==null || activity.isDestroyed()) {
                    if (fragment==null || fragment.isAdded()==false){
                        return;
                    }
                }

                if (showLoadingDialog){
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }

                // Connection loss, timeouts and malformed JSON only show a toast and never reach
                // callback.onFailure. IllegalStateException reaches it with no toast, and any
                // other error gets both.
                if (throwable instanceof ConnectException){
                    Toast.makeText(context,
                            "网络已经断开，请重试",
                            Toast.LENGTH_SHORT).show();

                }else if (throwable instanceof SocketTimeoutException){
                    Toast.makeText(context,
                            "请求超时,请重试",
                            Toast.LENGTH_SHORT).show();
                }else if (throwable instanceof JsonSyntaxException){
                    Toast.makeText(context,
                            "数据异常",
                            Toast.LENGTH_SHORT).show();
                }else if (throwable instanceof IllegalStateException){
                    callback.onFailure(apiCall, throwable);
                }else {
                    Toast.makeText(context,
                            "请求忙碌，请稍后重试",
                            Toast.LENGTH_SHORT).show();
                    callback.onFailure(apiCall, throwable);
                }
            }

            @Override
            public void onResponse(Call<T> apiCall, Response<T> apiResponse) {
                callback.onFinal();

                // activity和fragment都已失效时不再处理
                if (activity==null || activity.isDestroyed()) {
                    if (fragment==null || fragment.isAdded()==false){
                        return;
                    }
                }

                if (showLoadingDialog) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                // Non-2xx responses only show a toast; callback.onResponse is not called for them.
                if (apiResponse.isSuccessful()) {
                    callback.onResponse(apiCall,apiResponse);
                } else {
                    Toast.makeText(context,
                            "请求失败，请稍后重试",
                            Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
