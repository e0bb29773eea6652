/*
 * Runs a full-screen camera code scanner with a bridged web page in the lower half of the screen.
 * Each decoded code goes to the page through the "afterScanPartQrCode" handler, and scanning
 * pauses for 2 seconds after each hit. The page is loaded in initUI. When it first finishes
 * loading, it receives the launch params and user info through "refreshUserData", and the loading
 * dialog is dismissed. The page calls back through JsEchoApi for session storage, speech, toasts,
 * the dialog, navigation and closing with a result. Activity lifecycle calls are forwarded to the
 * RemoteView, which initUI must create first.
 */
package com.solsaro.autopartswharf.ui.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.main.MainNewActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.StartNewPageJson;
import com.solsaro.autopartswharf.widget.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.tenlanes.thinktank.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import config.AppConfig;
import log.Logger;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

import app.util.JsonEncodeUtil;
import app.util.SpeechHelper;
import app.util.VoicePlayer;
import app.util.SessionStore;

/**
 * 二维码扫描
 */
public class CaptureActivity extends BaseActivity {

    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.lightBtn)
    ImageView lightBtn;
    @BindView(R.id.ll_content_view)
    LinearLayout llContentView;
    /**
     * Bridge web view: page-to-native calls arrive in JsEchoApi, and native-to-page calls go out
     * through callHandler with the handler name as a string.
     */
    @BindView(R.id.main_webview)
    DWebView mainWebview;
    /**
     * Shows the text of the most recent code decoded by the RemoteView callback.
     */
    @BindView(R.id.scan_show_text)
    TextView scanShowText;

    /**
     * Screen size in pixels, captured in initUI and used to make the scan bounding box cover the
     * whole display.
     */
    int mScreenWidth;
    int mScreenHeight;

    /**
     * Guards onPageFinished so user data is pushed to the page only once, even if the client
     * reports more than one finished load.
     */
    private boolean hasOnPageFinished = false;
    /**
     * Set to true when the page answers the refreshUserData call.
     */
    private boolean isNotRefreshScan;
    /**
     * Raw "params" string extra from the launching intent, forwarded unchanged to the page; it is
     * null when the extra is absent.
     */
    private String params;

    private boolean isLighting = false;

    //扫描框宽高
    final int SCAN_FRAME_SIZE = 240;
    private CaptureFragment captureFragment;

    /**
     * Must run after ButterKnife.bind because it dereferences bound views. It ends by showing the
     * loading dialog, which is later dismissed by onPageFinished or by the page's onCloseDialog.
     */
    private void initUI(Bundle savedInstanceState) {
        params = getIntent().getStringExtra("params");

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        // The box spans from (0,0) to the full screen size, so a code anywhere in the preview can
        // be recognized.
        Rect scanFrameRect = new Rect();
        scanFrameRect.left = 0;
        scanFrameRect.right = mScreenWidth;
        scanFrameRect.top = 0;
        scanFrameRect.bottom = mScreenHeight;
        //设置扫描识别区域
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(scanFrameRect).setFormat(8191).build();
        // Flash-availability changes are ignored; the light button instead reads getLightStatus
        // when tapped.
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //Check the result.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    scanShowText.setText(result[0].showResult);
                    Logger.d("retValue-------" + result[0].showResult);
                    // The page gets showResult as its single argument; its return value is only
                    // logged.
                    mainWebview.callHandler("afterScanPartQrCode", new Object[]{result[0].showResult}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {
                            Logger.d("retValue-------" + retValue);
                        }
                    });
                    // Pausing and resuming after 2000 ms keeps a code that stays in view from
                    // being sent again for 2 seconds.
                    remoteView.pauseContinuouslyScan();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            remoteView.resumeContinuouslyScan();
                        }
                    },2000);
                }
            }
        });
        //load lifecycle for the RemoteView in the onCreate() method of the activity or fragment.
        remoteView.onCreate(savedInstanceState);
        //add RemoteView to FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flMyContainer.addView(remoteView, layoutParams);
        // Posted so the layout params exist after the first layout pass. The content area is set
        // to half the screen height, e.g. 1920 px gives 960 px; the cast assumes the parent is a
        // RelativeLayout.
        llContentView.post(new Runnable() {
            @Override
            public void run() {
                int height = getResources().getDisplayMetrics().heightPixels / 2;
                Logger.d("height-----" + height);
                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) llContentView.getLayoutParams();
                contentLayoutParams.height = height;
                llContentView.setLayoutParams(contentLayoutParams);
            }
        });
        DWebView.setWebContentsDebuggingEnabled(false);
        // Registered with a null namespace, so the page calls JsEchoApi methods by their bare
        // names.
        mainWebview.addJavascriptObject(new JsEchoApi(), null);
        String url = AppConfig.getBaseUrl() + "home/qrcodepartlist";
        Logger.d(url);
        mainWebview.loadUrl(url);
        mainWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The flag is set before any bridge call, so an exception later in this block
                    // still prevents a second attempt.
                    if (!hasOnPageFinished) {
                        hasOnPageFinished = true;
                        Logger.d("在页面加载结束时调用" + url);
                        Map<String, String> map = new HashMap<>();
                        // The page receives one JSON string with two keys: "params" and
                        // "userInfo". "userInfo" is the Gson JSON of getUserInfo passed through
                        // JsonEncodeUtil.encode.
                        map.put("params", CaptureActivity.this.params);
                        map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(getUserInfo())));
                        Logger.d("new Gson().toJson(map)---" + new Gson().toJson(map));
                        mainWebview.callHandler("refreshUserData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<Object>() {
                            @Override
                            public void onValue(Object retValue) {
                                Logger.d("refreshUserData返回结果--" + retValue);
                                isNotRefreshScan = true;
                            }
                        });
                        // The dialog is touched on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != dialog && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This variant of the callback also fires for failed subresources, not only the
                // main page: only the main page failing hides the page.
                if (!request.isForMainFrame()) {
                    return;
                }
                // A main-frame failure hides the web view and leaves the scanner preview visible.
                mainWebview.setVisibility(View.GONE);
                Logger.d("页面加载失败了");
            }
        });

        dialog.show();
    }

    /**
     * Returns true when every character of code can be encoded in ISO-8859-1, e.g. "ABC" gives
     * true, while a string containing a CJK character gives false.
     */
    public static boolean checkISO(String code) {
        Charset charset = Charset.forName("ISO-8859-1");
        return charset.newEncoder().canEncode(code);
    }

    /**
     * Methods the page invokes through the bridge. JavascriptInterface methods run off the UI
     * thread, which is why the dialog methods post to runOnUiThread.
     */
    public class JsEchoApi {
        // 有参但不需要给JS返回数据的同步方法
        @JavascriptInterface
        public void uploadSessionData(Object msg) {
            // Expects a JSON object of string pairs and stores each entry with a non-empty key in
            // SessionStore. Gson parses the whole text first, so malformed JSON stores nothing and
            // the error is swallowed.
            if (null != msg && msg instanceof String) {
                String json = (String) msg;
                try {
                    Map<String, String> maps = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                    }.getType());
                    for (Map.Entry<String, String> entry : maps.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(key)) {
                            SessionStore.put(CaptureActivity.this, key, value);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }


        // 有参且需要给JS返回数据的异步方法
        @JavascriptInterface
        public void downSessionData(Object msg, CompletionHandler<String> handler) {
            if (null != msg && msg instanceof String) {
                String key = (String) msg;
                // Completes asynchronously with the stored value for the key, or "" when nothing
                // is stored.
                handler.complete((String) SessionStore.get(CaptureActivity.this, key, ""));
            }
        }

        @JavascriptInterface
        public void onPlayVoiceAfterScan(Object msg, CompletionHandler<String> handler) {
            try {
                if (null != msg && msg instanceof String) {
                    String content = (String) msg;
                    SpeechHelper speechHelper = new SpeechHelper(CaptureActivity.this);
                    // A new SpeechHelper is built per call and speaks the text after a delay.
                    speechHelper.speakDelayed(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onShowErrorToast(Object msg, CompletionHandler<String> handler) {
            try {
                if (null != msg && msg instanceof String) {
                    String content = (String) msg;
                    CustomToast.showCustomToast(CaptureActivity.this, content);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onFinishCallBack(Object msg) {
            String json = (String) msg;
            Logger.d("onFinishCallBack--" + json);
            // The page is told to reset its state before the activity closes with a result.
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {

                }
            });
            StartNewPageJson startNewPageJson = null;
            try {
                startNewPageJson = new Gson().fromJson(json, StartNewPageJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // delta counts pages still to close. This page consumes one and passes the rest to the
            // caller, e.g. delta 3 returns 2. When delta is 0 or the JSON does not parse, only
            // "params" is returned.
            if (null != startNewPageJson && startNewPageJson.getDelta() != 0) {
                Intent intent = new Intent();
                intent.putExtra("params", json);
                intent.putExtra("delta", startNewPageJson.getDelta() - 1);
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("params", json);
                setResult(RESULT_OK, intent);
            }
            finish();
        }

        @JavascriptInterface
        public void onStartNewPage(Object msg) {
            //跳转新界面
            String json = (String) msg;
            Logger.d("跳转新界面" + json);
            // Each field of the parsed request is copied into an extra for HtmlCurrencyActivity,
            // which is started with request code 10000.
            StartNewPageJson startNewPageJson = new Gson().fromJson(json, StartNewPageJson.class);
            if (null != startNewPageJson) {
                Logger.d(new Gson().toJson(startNewPageJson));
                Intent intent = new Intent(CaptureActivity.this, HtmlCurrencyActivity.class);
                intent.putExtra("params", startNewPageJson.getParams());
                intent.putExtra("url", startNewPageJson.getUrl());
                intent.putExtra("modal", startNewPageJson.isModal());
                intent.putExtra("nextTitle", startNewPageJson.getNextPageTitle());
                intent.putExtra("nextPageRightItems", startNewPageJson.getNextPageRightItems());
                intent.putExtra("isFullScreen", startNewPageJson.isFullScreen());
                intent.putExtra("isNotShowTitle", startNewPageJson.isNotShowTitle());
                intent.putExtra("viewType", startNewPageJson.getViewType());
                startActivityForResult(intent, 10000);
            }
        }

        @JavascriptInterface
        public void onCloseDialog(final Object msg) {
            CaptureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onPlayVoice(final Object msg) {
            String content = (String) msg;
            Logger.d(content);
            // Queues the text on the shared VoicePlayer, unlike onPlayVoiceAfterScan, which speaks
            // through SpeechHelper.
            VoicePlayer.getInstance().queueCharacter(content);
        }


        @JavascriptInterface
        public void onShowDialog(final Object msg) {
            CaptureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is shown only when it is not already showing, so repeated calls
                    // do not stack.
                    if (null != dialog && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }


        @JavascriptInterface
        public void onHalfAgainScanPartQrCode(Object msg, CompletionHandler<String> handler) {
            try {
                Logger.d("-----onHalfAgainScanPartQrCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onShowToast(final Object msg) {
            CaptureActivity.this.showToast((String) msg);
        }

        @JavascriptInterface
        public void onBackHome(Object msg) {
            try {
                // msg must unbox to an int. The home screen gets msg + 1 as "index", e.g. 0
                // becomes 1, and isNeedBindShop is true when the LS token is empty. Any failure
                // still finishes this screen.
                Logger.d("跳转到首页---" + (int) msg);
                Intent intent = new Intent(CaptureActivity.this, MainNewActivity.class);
                intent.putExtra("index", ((int) msg) + 1);
                intent.putExtra("isNeedBindShop", TextUtils.isEmpty(LoginUtil.getLsToken()));
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }

        @JavascriptInterface
        public void onFinish(Object msg) {
            Logger.d("关闭页面");
            // The page is reset before the screen closes, as in onFinishCallBack but without
            // setting a result.
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {

                }
            });
            finish();
        }

        @JavascriptInterface
        public void onStartLogin(Object msg) {
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {

                }
            });
            // A non-String msg reaches onLoginOut as an empty string.
            String tokenInvalid = "";
            if (msg instanceof String) {
                tokenInvalid = (String) msg;
            }
            LoginUtil.onLoginOut(tokenInvalid);
        }
    }

    /**
     * Created in initUI; every lifecycle override below dereferences it.
     */
    private RemoteView remoteView;

    /**
     * Order matters: the layout is inflated, views are bound, the window is made full screen, and
     * only then does initUI use the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_v2);
        ButterKnife.bind(this);
        this.fullScreen(this);
        initUI(savedInstanceState);
    }

    /**
     * Each lifecycle step is mirrored to the RemoteView, after the activity's own step.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @OnClick({R.id.backBtn, R.id.lightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.lightBtn:
                // The light is toggled either way; the icon set depends on the state read before
                // the switch, so it shows the opposite of the old state.
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    lightBtn.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shanguangdeng));
                } else {
                    remoteView.switchLight();
                    lightBtn.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shanguangdeng_no));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decode callback for the CaptureFragment path. It normalizes the text, sends it to the page,
     * then asks the fragment to restart its preview after 1000 ms plus a further 1000 ms message
     * delay, 2 seconds in all.
     */
    AnalyzeCallback analyzeCallback = new AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {

            try {
                String retValue = result;

                // text that fits ISO-8859-1 is re-decoded as GBK
                if (checkISO(result)) {
                    // The ISO-8859-1 bytes of the string are reinterpreted as GBK, so text that
                    // was decoded one byte per character is rebuilt as GBK characters.
                    retValue = new String(result.getBytes("ISO-8859-1"), "GBK");
                }
                Logger.d(retValue);
                mainWebview.callHandler("afterScanPartQrCode", new Object[]{retValue}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Logger.d("retValue-------" + retValue);
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message mMessage = Message.obtain();
                        mMessage.what = R.id.restart_preview;
                        if (null != captureFragment) {
                            Handler mHandler = captureFragment.getHandler();
                            if (null != mHandler) {
                                mHandler.sendMessageDelayed(mMessage, 1000);
                            }
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onAnalyzeFailed() {
            // After a failed decode, the preview restart is requested after 500 ms.
            Message mMessage = Message.obtain();
            mMessage.what = R.id.restart_preview;
            Handler mHandler = captureFragment.getHandler();
            mHandler.sendMessageDelayed(mMessage, 500);
        }
    };
}
