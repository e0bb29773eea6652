/*
 * Base activity giving screens a loading dialog, service creation, request sending and toasts,
 * plus window and permission helpers. onCreate registers the screen and creates the dialog, so
 * subclasses must call super.onCreate before using the dialog or sending requests. Requests pass
 * the dialog and this activity to RequestHelper, and endDissmiss closes the dialog.
 */
package com.solsaro.autopartswharf.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.widget.BlackLoadingDialog;
import com.tenlanes.thinktank.R;

import java.util.HashMap;
import java.util.Map;

import app.util.ActivityStack;
import app.util.PermissionUtil;
import app.util.RequestHelper;
import app.util.ToastUtil;
import callback.ApiCallback;
import network.ApiInitializer;
import network.ApiServiceFactory;
import retrofit2.Call;

/**
 * 所有界面的基类: 加载框、网络请求、提示、全屏和返回键
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate and shared by every request this screen sends.
     */
    public BlackLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 让 CarApplication 知道当前界面
        ActivityStack.push(this);
        dialog = new BlackLoadingDialog(this);
    }

    public <T> T initApiWharf(Class<T> clazz) {
        // Init runs before each service is created from the shared factory.
        ApiInitializer.init();
        return ApiServiceFactory.getInstance().create(clazz);
    }

    public <T> void requestEnqueue(Call<T> call, ApiCallback<T> callback) {
        // Without the flag, no loading dialog is shown.
        requestEnqueue(call, callback, false);
    }

    /**
     * 由 RequestHelper 发送: 先回调 onFinal,界面还在时才关加载框并回调 onResponse/onFailure
     */
    public <T> void requestEnqueue(Call<T> call, ApiCallback<T> callback, boolean showDialog) {
        RequestHelper.enqueueRequest(call, callback, showDialog, dialog, this, this, null);
    }

    /**
     * 页面 JS 回调不在主线程,所以转到主线程显示
     */
    public void showToast(final String msg) {
        // The lambda captures this activity, so the toast uses its context.
        runOnUiThread(() -> ToastUtil.showToast(this, msg));
    }

    /**
     * 内容延伸到透明的状态栏下面
     */
    public void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system bar drawing is turned on so that the
        // transparent colour below takes effect. The layout flags then let content extend under
        // the status bar while keeping insets stable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 标题栏的返回键关闭当前界面
     */
    public void initBackBtn() {
        // Needs a view with id backBtn in the current layout; otherwise findViewById returns null
        // and this line throws.
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }

    public void endDissmiss() {
        // Does nothing when the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void endDissmiss(String msg) {
        endDissmiss();
        // Empty messages and destroyed screens get no toast, but the dialog is still closed.
        if (!TextUtils.isEmpty(msg) && !isDestroyed()) {
            showToast(msg);
        }
    }

    /**
     * 页面的语音输入: with the recording permission startSpeech runs on the UI thread; without it
     * the permission is asked for under request code 4, or, once refused, the user is told to allow it by hand.
     */
    public void startSpeechIfAllowed(Runnable startSpeech) {
        // When either no-permission branch is taken, startSpeech is not run here; a grant arrives
        // later under request code 4.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionUtil.shouldShowRationale(this, Manifest.permission.RECORD_AUDIO)) {// 拒绝权限申请
                showToast("请手动打开录音权限");
            } else {// 第一次点击或不再询问，弹出窗口
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
            }
        } else {
            runOnUiThread(startSpeech);
        }
    }

    /**
     * 传给页面的用户信息,是 LoginUtil.getUserInfo() 的可修改副本
     */
    public Map<String, Object> getUserInfo() {
        // HashMap's copy constructor is shallow: keys can be changed freely, but nested objects
        // are still shared with LoginUtil's map.
        return new HashMap<>(LoginUtil.getUserInfo());
    }
}
