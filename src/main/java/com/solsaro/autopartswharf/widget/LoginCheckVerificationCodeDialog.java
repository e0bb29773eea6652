/*
 * Shows a verification page from the app's assets inside a WebView dialog and reports success
 * through DialogCallBack. init configures the WebView, registers a script bridge, and loads the
 * page with the screen width in dp as a query parameter. The page decides the outcome: calling
 * actionClick reports true and closes the dialog, while calling closeClick only closes it. As a
 * result, onitemclick is only ever called with true.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tenlanes.thinktank.R;

public class LoginCheckVerificationCodeDialog extends Dialog {

    private Context mContext;
    private DialogCallBack dialogCallBack;
    private ViewHolder viewHolder;

    public LoginCheckVerificationCodeDialog(Context context, DialogCallBack dialogCallBack) {
        super(context, R.style.BlackLoadingDialogStyle);
        init(context, dialogCallBack);
    }

    private void init(Context context, DialogCallBack dialogCallBack) {
        mContext = context;
        this.dialogCallBack = dialogCallBack;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_login_check_verification_code_dialog, null);
        viewHolder = new ViewHolder(view);
        viewHolder.viewWeb.getSettings().setUseWideViewPort(true);//设置webview推荐使用的窗口。使用html的viewport标签或者wideviewport属性
        viewHolder.viewWeb.getSettings().setLoadWithOverviewMode(true);//设置webview为概览模式， 即：缩小内容，使其适合屏幕宽度
        viewHolder.viewWeb.getSettings().setJavaScriptEnabled(true);//允许js
        viewHolder.viewWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        viewHolder.viewWeb.requestFocus();//使页面启动的时候获取焦点
        // Exposes MyJavaScriptInterface to the page's scripts under the name JavaScriptInterface.
        // JavaScript must be enabled above for the page to reach it.
        viewHolder.viewWeb.addJavascriptInterface(new MyJavaScriptInterface(context), "JavaScriptInterface");
        // Setting a WebViewClient keeps navigation inside this WebView instead of handing URLs to
        // another app. onPageFinished is left empty.
        viewHolder.viewWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // Display width in pixels divided by density gives dp, and the int cast truncates it. For
        // example, 1080 px at density 2.75 is 392.7, which is sent as width=392.
        int width = (int) (((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getWidth() / mContext.getResources().getDisplayMetrics().density);
        viewHolder.viewWeb.loadUrl("file:///android_asset/template/verificationCode.html?width="+width);
        // An alpha of 1 out of 255 leaves the WebView background almost fully transparent.
        viewHolder.viewWeb.setBackgroundColor(Color.argb(1, 255, 255, 255));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setStatusColors();
        setContentView(view);
    }

    private void setStatusColors() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getContext().getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogCallBack {
        void onitemclick(boolean result);
    }

    static class ViewHolder {
        @BindView(R.id.view_web)
        WebView viewWeb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private class MyJavaScriptInterface {

        private Context mContext;

        public MyJavaScriptInterface(Context mContext) {
            this.mContext = mContext;
        }


        /**
         * Called from the page's script on a WebView background thread rather than the UI thread.
         * It reports success before closing the dialog.
         */
        @JavascriptInterface
        public void actionClick() {
            dialogCallBack.onitemclick(true);
            dismiss();
        }

        @JavascriptInterface
        public void closeClick() {
            dismiss();
        }

    }
}
