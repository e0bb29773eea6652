/*
 * Hosts one DSBridge web page and acts as the native side of its JavaScript bridge. The page calls
 * methods of JsEchoApi, and the activity pushes data back through named page handlers such as
 * refreshUserData, refreshPageData and refreshFromLastPageData. Bridge calls that need a later
 * answer park their CompletionHandler in handlerThis. Permission results, activity results, image
 * compression, location fixes and the speech upload then complete it, so only the latest such call
 * is answered. Child pages start with request code 10000 and return params plus a delta count that
 * walks back up the stack. Speech input runs inside a bottom sheet timed by a 60-second Handler
 * countdown, and closing that sheet uploads the recording.
 */
package com.solsaro.autopartswharf.ui.main;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.HtmlActivity;
import com.solsaro.autopartswharf.ui.capture.CaptureActivity;
import com.solsaro.autopartswharf.ui.capture.CaptureSingleActivity;
import com.solsaro.autopartswharf.ui.decoding.CameraDecodingActivity;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.html.HtmlShowBigImageByUrlActivity;
import com.solsaro.autopartswharf.ui.login.LoginWechatActivity;
import com.solsaro.autopartswharf.ui.vin.CameraVinActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.CheckVersionVO;
import com.solsaro.autopartswharf.vo.HtmlCurrencySpeechResultVO;
import com.solsaro.autopartswharf.vo.HtmlRightBtnBean;
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.vo.ScanSingleVO;
import com.solsaro.autopartswharf.vo.StartNewPageEditUserInfoJson;
import com.solsaro.autopartswharf.vo.StartNewPageJson;
import com.solsaro.autopartswharf.vo.StartNewPageShareJson;
import com.solsaro.autopartswharf.widget.BottomDialog;
import com.solsaro.autopartswharf.widget.CheckVersionDialog;
import com.solsaro.autopartswharf.widget.CustomToast;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.solsaro.autopartswharf.widget.MainShowGuideDialog;
import com.solsaro.autopartswharf.widget.NormalShowNoneButtonDialog;
import com.solsaro.autopartswharf.widget.ShowBigImageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tenlanes.thinktank.R;
import com.tenlanes.thinktank.wxapi.WXEntryActivity;

import app.util.AppVersionUtil;
import app.util.AudioRecorder;
import app.util.ClipboardUtil;
import app.util.ImageUtil;
import app.util.JsonEncodeUtil;
import app.util.PermissionUtil;
import app.util.ResultDecoder;
import app.util.SessionStore;
import app.util.ShareUtil;
import app.util.SpeechHelper;
import app.util.StatusBarUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import android.support.v4.content.ContextCompat;

import com.bumptech.glide.request.RequestListener;

import retrofit2.Call;
import retrofit2.Response;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import api.ParamsEncoder;
import api.WharfApi;

import callback.ApiCallback;
import callback.OnCallListener;

import config.AppConfig;
import config.AppConstants;

import log.Logger;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The screen's content is one web page loaded from the configured base URL plus the url extra. The
 * title bar, right-hand buttons, back button and full-screen mode are all chosen by intent extras
 * read in initUI.
 */
public class MainThintankActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.main_webview)
    DWebView mainWebview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;

    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.btnText1)
    TextView btnText1;
    @BindView(R.id.btnText2)
    TextView btnText2;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.tv_btn_count)
    TextView tvBtnCount;
    @BindView(R.id.tv_btn_count_1)
    TextView tvBtnCount1;

    @BindView(R.id.tv_btn_count_2)
    TextView tvBtnCount2;

    /**
     * Text handed to the page as params in refreshUserData. When the images extra is set, the
     * Base64 of that picture replaces it.
     */
    private String params;
    /**
     * Child-page intent built by onStartNewPage while this activity is not resumed. onResume
     * launches it with request code 10000 and then clears it.
     */
    private Intent intent;
    private String nextTitle;
    private String nextPageRightItems;
    private String url;
    private boolean modal;
    /**
     * Becomes true only when the page answers refreshUserData, so every onPageFinished before that
     * answer sends the user data again.
     */
    private boolean hasOnPageFinished = false;
    /**
     * Set by a main-frame load error and cleared by the retry tap on ivEmpty. While it is true,
     * onPageFinished leaves the empty view showing.
     */
    private boolean isError = false;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown measures the next press
     * against it.
     */
    private long firstTime = 0;
    /**
     * Part details from the most recent onScanPartQrCode call. They are kept so that permission
     * result 7 can rebuild the same scanner intent after the grant.
     */
    private ScanSingleVO scanSingleVO = null;
    /**
     * Parsed copy of this activity's params from onHalfScanPartQrCode. Permission result 8 reuses
     * it to rebuild the CaptureActivity intent.
     */
    private StartNewPageJson startNewPageJsonSingle = null;
    /**
     * True between onResume and onPause. It decides whether onStartNewPage starts the child page
     * at once or defers it.
     */
    boolean isResume;
    /**
     * Path returned by ImageUtil.openCamera. It is read when the ImageUtil.REQUEST_CAMERA result
     * arrives, so that photo can be compressed.
     */
    private String mCurrentPhotoPath;
    /**
     * Single pending bridge callback shared by camera, album, scan, location, speech and part-info
     * results. Each new call overwrites it, so an earlier unanswered call never gets a reply.
     */
    private CompletionHandler handlerThis;
    private LocationClient mLocationClient;
    private IWXAPI api;
    /**
     * Rationale dialog shown while a permission prompt is outstanding. It is dismissed at the
     * start of onRequestPermissionsResult.
     */
    private NormalShowNoneButtonDialog normalShowDialog;
    private boolean isFullScreen;
    private boolean isNotShowTitle;
    private boolean isNotCanback;
    private boolean isRightButtonCallHtml;
    /**
     * Bottom sheet that hosts the speech view. Its dismiss listener ends the recording and uploads
     * it.
     */
    private BottomDialog dialogBottom;
    /**
     * Seconds left in the speech countdown. countDown sets it to 60, and each Handler tick lowers
     * it by one.
     */
    private int time;

    /** 语音识别start **/
    private AudioRecorder mAudioRecorder;
    /** 语音识别end **/

    ViewHolderSpeedy viewHolderSpeedy;

    /**
     * Drives the speech countdown on the looper of the thread that builds the activity. Each
     * message with what 1 lowers time, updates the label and reposts itself one second later while
     * isContinueDown holds and time was above zero. Otherwise it closes the sheet through initBtn.
     * Worked example: countDown(60) shows 1S after the first tick and 60S after the sixtieth. The
     * sixty-first tick finds time at 0 and calls initBtn.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                boolean isShowCount = false;
                if (time > 0) {
                    time--;
                    updataTime(time);
                    isShowCount = true;
                } else {
                    // Time is already at zero, so the label resets and the sheet is dismissed. The
                    // sheet's dismiss listener then stops recording and uploads it.
                    initBtn();
                }

                //判断是否继续
                if (isContinueDown && isShowCount) {
                    // 继续倒计时，1000毫秒后再次发送消息
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                } else {
                    // Reached when the countdown has expired or was cancelled. A tick already
                    // queued when isContinueDown turned false still lowers time once before
                    // landing here.
                    initBtn();
                }
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Gate for reposting countdown ticks. countDown sets it; the finish button and stopSpeech
     * clear it.
     */
    boolean isContinueDown = false;

    /**
     * Reads the whole file into a byte array sized from File.length and returns its Base64 text
     * with Base64.DEFAULT line wrapping. Any exception, such as a missing file, yields null, which
     * uploadSpeech reports as a failed recording.
     */
    public static String File2StrByBase64(File file) {
        try {
            InputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            in.read(data);
            in.close();
            //对字节数组Base64编码
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true when at least one installed activity resolves a VIEW intent for the fixed
     * scheme URI.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logout finishes every screen first, so its "logoutaccount" action arrives here, not in onNewIntent.
        if (TextUtils.equals("logoutaccount", getIntent().getStringExtra("action"))) {
            // Handled before setContentView and ButterKnife.bind. The logout branch of onNewIntent
            // only starts the login screen and finishes, so it touches none of the bound views.
            onNewIntent(getIntent());
            return;
        }
        setContentView(R.layout.activity_main_thintank);
        ButterKnife.bind(this);

        initUI();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initUI() {
        // Every screen option comes from intent extras. Missing strings stay null, and missing
        // booleans default to false.
        params = getIntent().getStringExtra("params");
        url = getIntent().getStringExtra("url");
        nextTitle = getIntent().getStringExtra("nextTitle");
        nextPageRightItems = getIntent().getStringExtra("nextPageRightItems");
        isFullScreen = getIntent().getBooleanExtra("isFullScreen", false);
        isNotShowTitle = getIntent().getBooleanExtra("isNotShowTitle", false);
        isRightButtonCallHtml = getIntent().getBooleanExtra("isRightButtonCallHtml", false);
        modal = getIntent().getBooleanExtra("modal", false);
        isNotCanback = getIntent().getBooleanExtra("isNotCanback", false);

        if (isNotCanback) {
            // 隐藏返回按钮
            backBtn.setVisibility(View.GONE);
        }

        // When images holds a path, the loaded bitmap's Base64 text replaces params entirely, so
        // the page receives the picture instead of the caller's params.
        String images = getIntent().getStringExtra("images");

        if (!TextUtils.isEmpty(images)) {
            params = ImageUtil.toBase64(ImageUtil.loadBitmap(images));
        }

        titleNameText.setText(nextTitle);

        Logger.d(params);

        // nextPageRightItems is a JSON array of HtmlRightBtnBean. Only lists of one to three
        // entries produce buttons, filling btnText, btnText1 and btnText2 in order. A list of four
        // or more matches none of the size checks below.
        if (!TextUtils.isEmpty(nextPageRightItems)) {
            Logger.d("nextPageRightItems---" + nextPageRightItems);

            List<HtmlRightBtnBean> datas = new Gson().fromJson(nextPageRightItems, new TypeToken<List<HtmlRightBtnBean>>() {
            }.getType());

            if (datas == null || datas.size() == 0) {
                // do nothing
            } else {
                Logger.d(new Gson().toJson(datas));
                // Example: a two-entry list styles btnText from entry 0 and btnText1 from entry 1.
                // btnText2 stays hidden.
                if (datas.size() == 1 || datas.size() == 2 || datas.size() == 3) {
                    // 第一个按钮
                    setBtnStyle(datas.get(0), btnText);
                }
                if (datas.size() == 2 || datas.size() == 3) {
                    // 第二个按钮
                    setBtnStyle(datas.get(1), btnText1);
                }
                if (datas.size() == 3) {
                    // 第三个按钮
                    setBtnStyle(datas.get(2), btnText2);
                }
            }
        }

        // Full screen hides the native title bar. The page later learns how much top space to
        // reserve through refreshNavHeight in onPageFinished.
        if (isFullScreen) {

            titleLayout.setVisibility(View.GONE);

            fullScreen(this);
        }

        if (isNotShowTitle) {

            // The nested check means isNotShowTitle only hides the title bar when full screen has
            // not already done so.
            if (!isFullScreen) {
                titleLayout.setVisibility(View.GONE);
            }
        }

        DWebView.setWebContentsDebuggingEnabled(false);

        // Registers JsEchoApi under the default namespace, so the page calls its methods by their
        // plain names.
        mainWebview.addJavascriptObject(new JsEchoApi(), null);

        // The url extra is a path appended to AppConfig's base URL. The retry tap on ivEmpty
        // reloads this same address.
        final String urlEnd = AppConfig.getBaseUrl() + url;

        Logger.d(urlEnd);

        mainWebview.loadUrl(urlEnd);
        mainWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {

                try {

                    // First delivery of user data. It sends params and the encoded user info to
                    // refreshUserData. The page's answer sets hasOnPageFinished and then calls
                    // refreshPageData with empty params.
                    if (!hasOnPageFinished) {
                        Logger.d("在页面加载结束时调用" + s);

                        Map<String, Object> map = new HashMap<>();
                        map.put("params", params);
                        // The user info JSON passes through JsonEncodeUtil.encode before it goes
                        // into the map, so the page receives it as an encoded string rather than a
                        // nested object.
                        map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(getUserInfo())));

                        Logger.d("new Gson().toJson(map)---" + new Gson().toJson(map));

                        mainWebview.callHandler("refreshUserData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<Object>() {
                            @Override
                            public void onValue(Object retValue) {
                                Logger.d("refreshUserData返回结果--" + retValue);

                                hasOnPageFinished = true;

                                // This second call carries empty params, the same shape onResume
                                // sends, so the page reloads only user state.
                                Map<String, Object> map = new HashMap<>();
                                map.put("params", "");
                                map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(LoginUtil.getUserInfo())));

                                mainWebview.callHandler("refreshPageData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<String>() {
                                    @Override
                                    public void onValue(String retValue) {
                                        Logger.d("refreshPageData返回结果--" + retValue);
                                    }
                                });
                            }
                        });

                        // Closes the loading dialog opened at the end of initUI or by the retry
                        // tap once a load completes. The null and showing checks make this
                        // harmless when the dialog is already gone.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();

                                }
                            }
                        });

                        // In full screen, tells the page its top inset in dp. That is status-bar
                        // pixels plus the 48 dp title dimension in pixels, divided by density and
                        // truncated. Example at density 3 with a 72 px status bar: (72 + 144) / 3
                        // = 72.
                        if (isFullScreen) {

                            //获取状态栏高度
                            int barHeight = StatusBarUtil.getStatusBarHeight(MainThintankActivity.this);

                            //需要转换为dp
                            float heightTitle = getResources().getDimension(R.dimen.dp_48);

                            Logger.d("barHeight----" + barHeight);
                            Logger.d("heightTitle----" + heightTitle);

                            Map<String, Object> mapHeight = new HashMap<>();
                            mapHeight.put("params", (int) ((barHeight + heightTitle) / getResources().getDisplayMetrics().density));

                            Logger.d("mapHeight---" + mapHeight.toString());

                            mainWebview.callHandler("refreshNavHeight", new Object[]{new Gson().toJson(mapHeight)}, new OnReturnValue<Object>() {
                                @Override
                                public void onValue(Object retValue) {
                                    Logger.d("retValue----" + retValue);
                                }
                            });

                        }
                    }

                    // Reveals the web view only if no main-frame error has been recorded since the
                    // last retry.
                    if (!isError) {
                        ivEmpty.setVisibility(View.GONE);
                        mainWebview.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure inside this callback is only printed, so a broken bridge call
                    // leaves the page as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Failures of subresources such as images or scripts are ignored. Only a
                // main-frame error swaps the web view for the empty view.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                ivEmpty.setVisibility(View.VISIBLE);
                mainWebview.setVisibility(View.GONE);
                isError = true;
                Logger.d("页面加载失败了");
            }

        });
        // Tapping the empty view retries the load: it shows the loading dialog, clears isError and
        // reloads the same address.
        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                isError = false;
                mainWebview.loadUrl(urlEnd);
            }
        });
        // The loading dialog stays up until onPageFinished closes it or the page calls
        // onCloseDialog.
        dialog.show();
        // The three right buttons report their position to the page as the strings "1", "2" and
        // "3" through onClickNavRightButton.
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickBtn("1");
            }
        });

        btnText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickBtn("2");
            }
        });

        btnText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickBtn("3");
            }
        });

        // Guide overlays appear once per viewType. The shown flag is saved right after show, so
        // later openings of the same viewType skip it.
        String viewType = getIntent().getStringExtra("viewType");

        if (TextUtils.equals("partSearch", viewType)) {
            if (!LoginUtil.getPartGuideIsShow()) {
                new MainShowGuideDialog(this, R.mipmap.img_main_guide_b, new MainShowGuideDialog.DialogCallBack() {
                    @Override
                    public void onitemclick(boolean item) {

                    }
                }).show();

                LoginUtil.setPartGuideIsShow(true);
            }
        } else if (TextUtils.equals("radar", viewType)) {
            if (!LoginUtil.getRadarGuideIsShow()) {
                new MainShowGuideDialog(this, R.mipmap.img_main_guide_d, new MainShowGuideDialog.DialogCallBack() {
                    @Override
                    public void onitemclick(boolean item) {

                    }
                }).show();

                LoginUtil.setRadarGuideIsShow(true);
            }
        }

        // The version check runs each time this screen is created.
        checkUpdate();

    }

    public class JsEchoApi {

        //显示加载动画
        @JavascriptInterface
        public void onShowDialog(Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null and showing checks make repeated show requests harmless.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }

        //隐藏加载动画
        @JavascriptInterface
        public void onCloseDialog(Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hiding a dialog that is absent or already hidden is skipped.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();

                    }
                }
            });
        }

        //微信绑定
        @JavascriptInterface
        public void onClickBindWX(Object msg, CompletionHandler handler) {
            // Requests an authorization code through WXEntryActivity with the app id from
            // AppConstants. A non-empty code is sent back as JSON {"code": ...}. An empty code
            // only shows a toast, and the page gets no answer.
            WXEntryActivity.requestAuth(MainThintankActivity.this, WXEntryActivity.createWxApi(MainThintankActivity.this, AppConstants.WX_APP_ID), new OnCallListener() {
                @Override
                public void onCall(String code) {
                    if (!TextUtils.isEmpty(code)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", code);
                        handler.complete(new Gson().toJson(map));
                    } else {
                        showToast("微信绑定失败");
                    }
                }
            });
        }

        //跳转新界面
        @JavascriptInterface
        public void onStartNewPage(Object msg) {

            // msg must be a JSON string describing the next page; the cast fails for any other
            // type.
            String result = (String) msg;

            Logger.d("跳转新界面" + result);

            StartNewPageJson startNewPageJson = new Gson().fromJson(result, StartNewPageJson.class);

            if (startNewPageJson != null) {
                Logger.d(new Gson().toJson(startNewPageJson));

                // Non-protocol pages open in HtmlCurrencyActivity with every page option copied as
                // extras. Protocol pages open in HtmlActivity at a fixed prefix plus the url, with
                // the title.
                if (!startNewPageJson.isProtocol()) {

                    Intent i = new Intent(MainThintankActivity.this, HtmlCurrencyActivity.class);
                    i.putExtra("params", startNewPageJson.getParams());
                    i.putExtra("url", startNewPageJson.getUrl());
                    i.putExtra("modal", startNewPageJson.isModal());
                    i.putExtra("nextTitle", startNewPageJson.getNextPageTitle());
                    i.putExtra("nextPageRightItems", startNewPageJson.getNextPageRightItems());
                    i.putExtra("isFullScreen", startNewPageJson.isFullScreen());
                    i.putExtra("isNotShowTitle", startNewPageJson.isNotShowTitle());
                    i.putExtra("viewType", startNewPageJson.getViewType());
                    i.putExtra("pageTag", startNewPageJson.getPageTag());

                    // While paused, the intent is stored and launched by onResume. A second call
                    // while paused replaces the first, so only the latest page opens.
                    if (isResume) {
                        // Request code 10000 sends the child's result to refreshFromLastPageData
                        // and to the delta handling in onActivityResult.
                        startActivityForResult(i, 10000);
                    } else {
                        intent = i;
                    }
                } else {
                    startActivity(new Intent(MainThintankActivity.this, HtmlActivity.class)
                            .putExtra("url", "https://app.example/mobile_zk/" + startNewPageJson.getUrl())
                            .putExtra("title", startNewPageJson.getNextPageTitle()));
                }
            }

        }

        //跳转新界面
        @JavascriptInterface
        public void onStartNewWebPage(Object msg, CompletionHandler handler) {

            try {
                // Only a String message opens HtmlActivity. Null and other types are ignored
                // without any notice to the page.
                if (msg != null) {
                    if (msg instanceof String) {
                        Intent i = new Intent(MainThintankActivity.this, HtmlActivity.class);
                        i.putExtra("url", (String) msg);
                        startActivity(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //在html调用原生结束当前界面
        @JavascriptInterface
        public void onFinish(Object msg) {
            Logger.d("关闭页面");
            // Asks the page to reset before finishing. finish does not wait for the page's reply.
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {
                }
            });
            finish();
        }

        //结束当前界面并把结果返回上一个界面
        @JavascriptInterface
        public void onFinishCallBack(Object msg) {
            String result = (String) msg;
            Logger.d("onFinishCallBack--" + result);
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {
                }
            });
            // delta counts how many pages to close. A parse error leaves startNewPageJson null,
            // which falls back to a plain result without delta.
            StartNewPageJson startNewPageJson = null;
            try {
                startNewPageJson = new Gson().fromJson((String) msg, StartNewPageJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // delta goes back reduced by one. Each parent that handles the result like
            // onActivityResult here finishes on a non-zero delta and passes delta minus one again.
            // Example: delta 2 sends delta 1, the parent finishes with delta 0, and the
            // grandparent stays, so two pages close.
            if (startNewPageJson != null && startNewPageJson.getDelta() != 0) {
                Intent data = new Intent();
                data.putExtra("params", result);
                data.putExtra("delta", startNewPageJson.getDelta() - 1);

                setResult(RESULT_OK, data);
            } else {
                // With no delta extra, the parent's getIntExtra defaults to 0, so only this page
                // closes.
                Intent data = new Intent();
                data.putExtra("params", result);

                setResult(RESULT_OK, data);
            }
            finish();
        }

        //写入剪切板
        @JavascriptInterface
        public void onClickWritePasteboard(Object msg) {
            // Copies msg to the clipboard. Any exception only shows a toast.
            if (msg != null) {
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText((String) msg);
                } catch (Exception e) {
                    showToast("微信未安装");
                }
            }
        }

        @JavascriptInterface
        public void onClickWeChatFollow(Object msg) {
            if (msg != null) {
                try {
                    Intent intent = new Intent();
                    // Starts the launcher activity of com.tencent.mm as a new task, then copies
                    // msg to the clipboard. If that app is missing, startActivity throws and the
                    // catch shows the not-installed toast before anything is copied.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText((String) msg);
                    showToast("已复制公众号");
                } catch (Exception e) {
                    showToast("微信未安装");
                }
            }
        }

        @JavascriptInterface
        public void onClickPreviewPhoto(Object msg) {
            if (msg != null) {
                String result = (String) msg;
                Logger.d(result);
                // msg is a JSON array of BigImageBean. Only entries whose base64OrUrl is "url" add
                // addresses to the list. The start position and watermark name come from the first
                // entry whatever its kind.
                List<ShowBigImageDialog.BigImageBean> bigImageBeans = new Gson().fromJson(result, new TypeToken<List<ShowBigImageDialog.BigImageBean>>() {
                }.getType());
                if (bigImageBeans != null && bigImageBeans.size() > 0) {
                    List<String> url = new ArrayList<>();

                    for (int i = 0; i < bigImageBeans.size(); i++) {
                        if (TextUtils.equals("url", bigImageBeans.get(i).getBase64OrUrl())) {
                            url.add(bigImageBeans.get(i).getUrl());
                        }
                    }

                    Intent bigImageIntent = new Intent(MainThintankActivity.this, HtmlShowBigImageByUrlActivity.class);
                    // ArrayList implements Serializable, so the list can be passed as an extra.
                    bigImageIntent.putExtra("imgList", (Serializable) url);
                    bigImageIntent.putExtra("position", bigImageBeans.get(0).getIndex());

                    if (!TextUtils.isEmpty(bigImageBeans.get(0).getShopWatermarkName())) {
                        bigImageIntent.putExtra("image_is_show_shop_name", bigImageBeans.get(0).getShopWatermarkName());
                    }

                    startActivity(bigImageIntent);
                }
            }
        }

        @JavascriptInterface
        public void onClickSharePage(Object msg) {
            if (msg != null) {
                String result = (String) msg;
                Logger.d(result);
                StartNewPageShareJson startNewPageShareJson = new Gson().fromJson(result, StartNewPageShareJson.class);
                if (startNewPageShareJson != null) {
                    // Share target: "weixin" maps to 1, "friend" to 2, and any other value keeps
                    // the default 1.
                    int share = 1;
                    if (TextUtils.equals(startNewPageShareJson.getShareType(), "weixin")) {
                        share = 1;
                    } else if (TextUtils.equals(startNewPageShareJson.getShareType(), "friend")) {
                        share = 2;
                    }

                    // Shares the page link with the launcher icon as the thumbnail.
                    ShareUtil.share(MainThintankActivity.this,
                            startNewPageShareJson.getShareUrl(),
                            startNewPageShareJson.getShareTitle(),
                            startNewPageShareJson.getShareContent(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                            share);
                }
            }
        }

        @JavascriptInterface
        public void onCallPhone(Object msg) {
            if (msg != null) {
                String contact = (String) msg;
                if (!TextUtils.isEmpty(contact)) {
                    // Opens the dialer prefilled with tel: plus msg. ACTION_DIAL needs no call
                    // permission because the user still has to press call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact));
                    startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void onStartLogin(Object msg) {
            // The page is reset before LoginUtil.onLoginOut runs. A non-String msg logs out with
            // an empty value.
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {
                }
            });
            String oauthlogout = "";
            if (msg instanceof String) {
                oauthlogout = (String) msg;
            }

            LoginUtil.onLoginOut(oauthlogout);
        }

        @JavascriptInterface
        public void onGetClipBoardVin(Object msg, final CompletionHandler handler) {
            // Answers immediately with whatever ClipboardUtil reads.
            handler.complete(ClipboardUtil.getClipboardCode());
        }

        @JavascriptInterface
        public void onOpenCamera(Object msg, final CompletionHandler handler) {
            // Photo capture needs both CAMERA and WRITE_EXTERNAL_STORAGE. The photo comes back as
            // ImageUtil.REQUEST_CAMERA and is compressed by lubanYasuo before handlerThis is
            // completed.
            handlerThis = handler;
            if (ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                mCurrentPhotoPath = ImageUtil.openCamera(MainThintankActivity.this);
            } else {
                // 权限无
                if (PermissionUtil.shouldShowRationale(MainThintankActivity.this, Manifest.permission.CAMERA)) {
                    // 用户不再提示
                    showToast("请手动打开相机、文件夹权限");
                } else {
                    // The rationale dialog stays open over the system prompt. Request code 2 opens
                    // the camera once both permissions come back granted.
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append("需要获取相机权限，来拍照识别车架号或扫描配件二维码");
                    normalShowDialog = new NormalShowNoneButtonDialog(MainThintankActivity.this, style);
                    normalShowDialog.show();
                    ActivityCompat.requestPermissions(MainThintankActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            }
        }

        @JavascriptInterface
        public void onOpenAlbum(Object msg, final CompletionHandler handler) {
            // The picked image comes back as ImageUtil.REQUEST_ALBUM. Its path is compressed by
            // lubanYasuo and returned through handlerThis.
            handlerThis = handler;
            if (ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                ImageUtil.openAlbum(MainThintankActivity.this);
            } else {
                // 权限无
                if (PermissionUtil.shouldShowRationale(MainThintankActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 用户不再提示
                    showToast("请手动打开相册权限");
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append("需要获取文件权限，来从相册选取图片");
                    normalShowDialog = new NormalShowNoneButtonDialog(MainThintankActivity.this, style);
                    normalShowDialog.show();
                    // Request code 1 opens the album once the storage permission is granted.
                    ActivityCompat.requestPermissions(MainThintankActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }

        /**
         * 语音转文字
         */
        @JavascriptInterface
        public void onVoiceInputSearchPart(Object msg, final CompletionHandler<String> handler) {
            // Recognised text reaches this handler from uploadSpeech after the speech sheet
            // closes.
            handlerThis = handler;
            startSpeechIfAllowed(MainThintankActivity.this::startSpeech);
        }

        @JavascriptInterface
        public void getImageBase64ByPath(Object msg, final CompletionHandler handler) {
            Logger.d("getImageBase64ByPath--" + msg);
            try {
                // Answers with the Base64 of the bitmap stored at path msg. On any exception the
                // page gets no answer.
                handler.complete(ImageUtil.toBase64(ImageUtil.loadBitmap((String) msg)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onScanPartQrCode(Object msg, final CompletionHandler handler) {
            handlerThis = handler;
            Logger.d("--------" + (String) msg);
            // A String msg carries the part details the scanner shows. Any other value clears
            // scanSingleVO, so details from an earlier scan are not reused.
            if (msg != null && msg instanceof String) {
                scanSingleVO = new Gson().fromJson((String) msg, ScanSingleVO.class);
            } else {
                scanSingleVO = null;
            }

            if (ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                Intent i = new Intent(MainThintankActivity.this, CaptureSingleActivity.class);
                if (scanSingleVO != null) {
                    i.putExtra("partName", scanSingleVO.getPartAliase());
                    i.putExtra("partNumber", scanSingleVO.getPartNumber());
                    i.putExtra("partWarehouse", scanSingleVO.getPositionName());
                }
                // Request code 204 returns result_string, which completes handlerThis when it is
                // non-empty.
                startActivityForResult(i, 204);
            } else {
                // 权限无
                if (PermissionUtil.shouldShowRationale(MainThintankActivity.this, Manifest.permission.CAMERA)) {
                    // 用户不再提示
                    showToast("请手动开启相机权限");
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append("需要获取相机权限，来扫描配件二维码");
                    normalShowDialog = new NormalShowNoneButtonDialog(MainThintankActivity.this, style);
                    normalShowDialog.show();
                    ActivityCompat.requestPermissions(MainThintankActivity.this, new String[]{Manifest.permission.CAMERA}, 7);
                }
            }
        }

        @JavascriptInterface
        public void onHalfScanPartQrCode(Object msg, final CompletionHandler handler) {
            handlerThis = handler;

            // Parses this activity's own params, not msg, and forwards the inner params to
            // CaptureActivity.
            startNewPageJsonSingle = new Gson().fromJson(params, StartNewPageJson.class);

            if (ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                Intent i = new Intent(MainThintankActivity.this, CaptureActivity.class);
                if (startNewPageJsonSingle != null) {
                    i.putExtra("params", startNewPageJsonSingle.getParams());
                }
                // Uses request code 10000, so the scan result returns through
                // refreshFromLastPageData and delta handling rather than through handlerThis.
                startActivityForResult(i, 10000);
            } else {
                // 权限无
                if (PermissionUtil.shouldShowRationale(MainThintankActivity.this, Manifest.permission.CAMERA)) {
                    // 用户不再提示
                    showToast("请手动开启相机权限");
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append("需要获取相机权限，来扫描配件二维码");
                    normalShowDialog = new NormalShowNoneButtonDialog(MainThintankActivity.this, style);
                    normalShowDialog.show();
                    ActivityCompat.requestPermissions(MainThintankActivity.this, new String[]{Manifest.permission.CAMERA}, 8);
                }
            }
        }

        @JavascriptInterface
        public void onScanVin(Object msg, final CompletionHandler handler) {
            handlerThis = handler;
            if (ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                Intent i = new Intent(MainThintankActivity.this, CameraVinActivity.class);
                // Request code 205 reports back through the page's onScanVinResult handler, not
                // through handlerThis.
                startActivityForResult(i, 205);
            } else {
                // 权限无
                if (PermissionUtil.shouldShowRationale(MainThintankActivity.this, Manifest.permission.CAMERA)) {
                    // 用户不再提示
                    showToast("请手动开启相机权限");
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append("需要获取相机权限，来拍照识别车架号");
                    normalShowDialog = new NormalShowNoneButtonDialog(MainThintankActivity.this, style);
                    normalShowDialog.show();
                    ActivityCompat.requestPermissions(MainThintankActivity.this, new String[]{Manifest.permission.CAMERA}, 6);
                }
            }
        }

        @JavascriptInterface
        public void onClickAfreshVinCamera(Object msg, final CompletionHandler handler) {
            // Relaunches VIN capture directly without a permission check, reusing request code
            // 205.
            Intent i = new Intent(MainThintankActivity.this, CameraVinActivity.class);
            startActivityForResult(i, 205);
        }

        @JavascriptInterface
        public void onClickLocation(Object msg, final CompletionHandler handler) {
            handlerThis = handler;
            if (ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainThintankActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                mLocationClient = new LocationClient(getApplicationContext());
                //声明LocationClient类
                mLocationClient.registerLocationListener(new MyLocationListener());
                initLocation();
                mLocationClient.start();
                Logger.d("开始定位");
            } else {
                // 权限无
                if (PermissionUtil.shouldShowRationale(MainThintankActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // 用户不再提示
                    showToast("请手动打开定位权限");
                } else {
                    // Request code 3 repeats this setup once both location permissions are
                    // granted.
                    ActivityCompat.requestPermissions(MainThintankActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 3);
                }
            }
        }

        @JavascriptInterface
        public Object testSyn(Object msg) {
            Logger.d("我调用了，是同步调用");
            return msg;
        }

        @JavascriptInterface
        public void onClickUpdateApp(Object msg) {
            Logger.d("onClickUpdateApp--" + (String) msg);
            if (msg != null) {
                if (msg instanceof String) {
                    // msg holds a version record in the same shape as the checkVersion response
                    // data. The dialog opens whatever that record's update flag says.
                    CheckVersionVO.DataBean data = new Gson().fromJson((String) msg, CheckVersionVO.DataBean.class);
                    if (data != null) {
                        new CheckVersionDialog(MainThintankActivity.this, data.getNewVersion(), data.getUpdateInfo(), data.getDownloadUrl(), data.isForceUpdate(), new CheckVersionDialog.DialogCallBack() {
                            @Override
                            public void onitemclick(String item) {
                            }
                        }).show();
                    }
                }
            }
        }

        /**
         * 读取h5的session
         */
        @JavascriptInterface
        public void downSessionData(Object msg, final CompletionHandler handler) {
            // Answers with the stored value for key msg, or an empty string when the key is
            // absent. A non-String msg gets no answer at all.
            if (msg != null && msg instanceof String) {
                Logger.d("downSessionData----" + msg);
                String value = (String) SessionStore.get(MainThintankActivity.this, (String) msg, "");
                Logger.d("downSessionData----value---" + value);
                handler.complete(value);
            }
        }

        /**
         * 设置h5的session
         */
        @JavascriptInterface
        public void uploadSessionData(Object msg) {
            if (msg != null && msg instanceof String) {
                Logger.d("uploadSessionData----" + msg);
                try {
                    // msg is a flat JSON object of string pairs. Each pair with a non-empty key is
                    // saved, and malformed JSON is dropped without a message.
                    Map<String, String> map = new Gson().fromJson((String) msg, new TypeToken<Map<String, String>>() {
                    }.getType());
                    Set<Map.Entry<String, String>> entries = map.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(key)) {
                            SessionStore.put(MainThintankActivity.this, key, value);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        @JavascriptInterface
        public void onPlayVoiceAfterScan(Object msg, final CompletionHandler handler) {
            try {
                if (msg != null && msg instanceof String) {
                    // A new SpeechHelper is created on each call to speak msg after a delay.
                    new SpeechHelper(MainThintankActivity.this).speakDelayed((String) msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onShowErrorToast(Object msg, final CompletionHandler handler) {
            try {
                if (msg != null && msg instanceof String) {
                    CustomToast.showCustomToast(MainThintankActivity.this, (String) msg);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showImgVerificationCode(Object msg, final CompletionHandler handler) {
            // The dialog is built on the UI thread. The page gets "true" only when verification
            // passes and receives no answer otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new LoginCheckVerificationCodeDialog(MainThintankActivity.this, new LoginCheckVerificationCodeDialog.DialogCallBack() {
                        @Override
                        public void onitemclick(boolean isTrue) {
                            if (isTrue) {
                                handler.complete("true");
                            }
                        }
                    }).show();
                }
            });
        }

        @JavascriptInterface
        public void onShowToast(Object msg) {
            // Casts msg to String, so the page must send text.
            showToast((String) msg);
        }

        @JavascriptInterface
        public void updateUserInfo(Object msg) {
            if (msg != null) {
                String result = (String) msg;
                Logger.d(result);
                // Each non-empty field overwrites the stored profile value, and empty fields leave
                // it unchanged. A non-empty wxId is also saved as the open id and flags the last
                // login through setLastLoginIsWechat.
                StartNewPageEditUserInfoJson startNewPageEditUserInfoJson = new Gson().fromJson(result, StartNewPageEditUserInfoJson.class);
                if (startNewPageEditUserInfoJson != null) {
                    if (!TextUtils.isEmpty(startNewPageEditUserInfoJson.getEpcName())) {
                        LoginUtil.setcompanyName(startNewPageEditUserInfoJson.getEpcName());
                    }
                    if (!TextUtils.isEmpty(startNewPageEditUserInfoJson.getNickName())) {
                        LoginUtil.setNickName(startNewPageEditUserInfoJson.getNickName());
                    }
                    if (!TextUtils.isEmpty(startNewPageEditUserInfoJson.getWxImage())) {
                        LoginUtil.setwxImage(startNewPageEditUserInfoJson.getWxImage());
                    }

                    if (!TextUtils.isEmpty(startNewPageEditUserInfoJson.getWxId())) {
                        LoginUtil.setOpenId(startNewPageEditUserInfoJson.getWxId());
                        LoginUtil.setLastLoginIsWechat(true);
                    }
                }
            }
        }

    }

    private void onclickBtn(String type) {
        // Tells the page which right button was tapped; the reply is ignored.
        mainWebview.callHandler("onClickNavRightButton", new Object[]{type}, new OnReturnValue() {
            @Override
            public void onValue(Object retValue) {

            }
        });
    }

    /**
     * Makes the button visible. Type "image" means content is Base64 image data drawn at the
     * button's left. Any other type shows content as text, colored color_262626 for level "normal"
     * and colorff4546 for anything else.
     */
    private void setBtnStyle(HtmlRightBtnBean data, TextView button) {
        button.setVisibility(View.VISIBLE);
        if (TextUtils.equals(data.getType(), "image")) {
            // Undecodable Base64 is caught and only printed, so the button stays visible without
            // an icon.
            try {
                //把字符串转换为byte数组
                byte[] decode = Base64.decode(data.getContent(), Base64.DEFAULT);
                //把byte数组转换成Bitmap
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

                Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            button.setText(data.getContent());

            if (TextUtils.equals(data.getLevel(), "normal")) {
                button.setTextColor(getResources().getColor(R.color.color_262626));
            } else {
                button.setTextColor(getResources().getColor(R.color.colorff4546));
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Logout opens the login screen and finishes. Otherwise an index extra, -1 when absent,
        // selects a tab in the page. Example: index 2 sends "2" to resetTabBarIndex.
        if (TextUtils.equals("logoutaccount", intent.getStringExtra("action"))) {
            startActivity(new Intent(MainThintankActivity.this, LoginWechatActivity.class));

            finish();
        } else {
            int index = intent.getIntExtra("index", -1);

            if (index != -1) {
                mainWebview.callHandler("resetTabBarIndex", new Object[]{String.valueOf(index)}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never navigates the web view's history. The first press shows a toast and records
        // firstTime, and a second press within 2000 ms ends the app. Example: presses at 0 ms and
        // 1500 ms exit; presses at 0 ms and 2500 ms only show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - firstTime) > 2000) {//如果两次按键时间间隔大于2000毫秒，则不退出
                showToast("再按一次退出程序");
                firstTime = System.currentTimeMillis();//更新firstTime
            } else {//两次按键小于2秒时，退出应用
                finish();
                // System.exit ends the whole process, not only this screen.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default finish never runs here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume sends the current LoginUtil user info to refreshPageData with empty params.
        // The mainWebview check skips this when onCreate returned early for logout.
        if (mainWebview != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("params", "");
            map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(LoginUtil.getUserInfo())));

            mainWebview.callHandler("refreshPageData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {
                    Logger.d("refreshPageData返回结果--" + retValue);
                }
            });
        }

        // Launches a child page deferred by onStartNewPage while paused, then clears the field so
        // it opens only once.
        if (intent != null) {
            startActivityForResult(intent, 10000);
            intent = null;
        }

        isResume = true;

    }

    @Override
    protected void onPause() {
        super.onPause();

        // From here until the next resume, onStartNewPage parks child intents instead of starting
        // them.
        isResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The rationale dialog closes whatever the outcome.
        if (normalShowDialog != null && normalShowDialog.isShowing()) {
            normalShowDialog.dismiss();
        }
        // Request codes match the calls that asked: 1 album, 2 photo, 3 location, 6 VIN, 7 part
        // scan, 8 half scan. Code 4 starts speech, and code 5 opens CameraDecodingActivity. A
        // denial shows the settings dialog and a toast.
        switch (requestCode) {
            case 1:
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageUtil.openAlbum(this);
                } else {
                    // 判断是否勾选禁止后不再询问
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                    showToast("权限被禁用");
                }
                break;
            case 2:
                // Codes 2, 3 and 5 asked for two permissions, so both results must be present and
                // granted. A partial grant counts as a denial.
                if (grantResults != null && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mCurrentPhotoPath = ImageUtil.openCamera(this);
                } else {
                    // 判断是否勾选禁止后不再询问
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                    showToast("权限被禁用");
                }
                break;

            // Rebuilds the scanner intent from the scanSingleVO saved before the request.
            case 7:
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(MainThintankActivity.this, CaptureSingleActivity.class);
                    if (scanSingleVO != null) {
                        i.putExtra("partName", scanSingleVO.getPartAliase());
                        i.putExtra("partNumber", scanSingleVO.getPartNumber());
                        i.putExtra("partWarehouse", scanSingleVO.getPositionName());
                    }
                    startActivityForResult(i, 204);
                } else {
                    showToast("权限被禁用");
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                }
                break;
            case 8:
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Rebuilds the CaptureActivity intent from startNewPageJsonSingle, saved by
                    // onHalfScanPartQrCode.
                    Intent i = new Intent(MainThintankActivity.this, CaptureActivity.class);
                    if (startNewPageJsonSingle != null) {
                        i.putExtra("params", startNewPageJsonSingle.getParams());
                    }
                    startActivityForResult(i, 10000);
                } else {
                    showToast("权限被禁用");
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                }
                break;
            case 3:
                if (grantResults != null && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Same client setup as in onClickLocation, now that both location permissions
                    // are granted.
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                    }
                    mLocationClient = new LocationClient(getApplicationContext());
                    //声明LocationClient类
                    mLocationClient.registerLocationListener(new MyLocationListener());
                    initLocation();
                    mLocationClient.start();
                    Logger.d("开始定位");
                } else {
                    // 判断是否勾选禁止后不再询问
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.ACCESS_COARSE_LOCATION, true);
                    showToast("权限被禁用");
                }
                break;
            case 4:
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 开启录音时
                    startSpeech();
                } else {
                    // 判断是否勾选禁止后不再询问
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.RECORD_AUDIO, true);
                    showToast("权限被禁用");
                }
                break;
            case 5:
                if (grantResults != null && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(MainThintankActivity.this, CameraDecodingActivity.class);
                    // CameraDecodingActivity returns under request code 5000 with a bitmap path.
                    startActivityForResult(i, 5000);
                } else {
                    // 判断是否勾选禁止后不再询问
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                    showToast("权限被禁用");
                }
                break;
            case 6:
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MainThintankActivity.this, CameraVinActivity.class), 205);
                } else {
                    showToast("权限被禁用");
                    // 判断是否勾选禁止后不再询问
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode--" + requestCode + "--resultCode--" + resultCode);
        // Every branch needs RESULT_OK, so a cancelled child leaves the page and handlerThis
        // untouched.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            if (data != null) {
                String result = data.getStringExtra("params");
                Logger.d("onActivityResult" + result);
                // Forwards the child's params to the page, then follows the delta walk described
                // in onFinishCallBack.
                mainWebview.callHandler("refreshFromLastPageData", new Object[]{result}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Logger.d("refreshFromLastPageData返回结果--" + retValue);
                    }
                });

                int delta = data.getIntExtra("delta", 0);
                // A non-zero delta closes this page too, passing delta minus one to its own
                // parent.
                if (delta != 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("delta", delta - 1);
                    // 设置结果，并进行传送
                    this.setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 5000) {
            if (data != null) {
                // An empty path or an unreadable bitmap returns without answering the page.
                String bitmapPath = data.getStringExtra("bitmap");
                if (TextUtils.isEmpty(bitmapPath)) {
                    return;
                }
                Bitmap photoBitmap = ImageUtil.loadBitmap(bitmapPath);
                if (photoBitmap == null) {
                    return;
                }
                String base64 = ImageUtil.toBase64(photoBitmap);
                Logger.d("base64-----------" + base64);

                handlerThis.complete(base64);
            }
        } else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_CAMERA) {
            // 即拍即传
            lubanYasuo(mCurrentPhotoPath);
        } else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_ALBUM) {
            // The content Uri is turned into a file path first, since lubanYasuo takes a path.
            if (data != null) {
                String photoPath = ImageUtil.getPathFromUri(this, data.getData());
                // 压缩图片
                lubanYasuo(photoPath);
            }
        } else if (resultCode == RESULT_OK && requestCode == 201) {
            if (data != null) {
                String result = data.getStringExtra("params");
                Logger.d(result);
                mainWebview.callHandler("refreshFromLastPageData", new Object[]{result}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                    }
                });
            }
        } else if (resultCode == RESULT_OK && requestCode == 202) {
            if (data != null) {
                // enquiryId defaults to 0 when missing and goes to the page as JSON {"enquiryId":
                // n}.
                long enquiryId = data.getLongExtra("enquiryId", 0);
                Map<String, Object> map = new HashMap<>();
                map.put("enquiryId", enquiryId);

                mainWebview.callHandler("refreshFromLastPageData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Logger.d("refreshFromLastPageData----" + retValue);
                    }
                });
            }
        } else if (resultCode == RESULT_OK && requestCode == 203) {
            if (data != null) {
                // Part name, number and price go back to the waiting bridge call as one JSON
                // object.
                String partName = data.getStringExtra("partName");
                String partNumber = data.getStringExtra("partNumber");
                String ssssPrice = data.getStringExtra("ssssPrice");
                Map<String, Object> map = new HashMap<>();
                map.put("partName", partName);
                map.put("partNumber", partNumber);
                map.put("ssssPrice", ssssPrice);

                handlerThis.complete(new Gson().toJson(map));
            }
        } else if (resultCode == RESULT_OK && requestCode == 204) {
            if (data != null) {
                String scanResult = data.getStringExtra("result_string");
                if (TextUtils.isEmpty(scanResult)) {
                    return;
                }

                // With no pending callback, nothing is waiting for the scan, so the result is
                // dropped.
                if (handlerThis == null) {
                    return;
                }
                handlerThis.complete(scanResult);
            }
        } else if (resultCode == RESULT_OK && requestCode == 205) {
            if (data != null) {
                // Type 0 sends the images extra to onScanVinResult, type 1 sends "1", and any
                // other type sends nothing.
                int type = data.getIntExtra("type", 0);
                if (type == 0) {
                    String resultImages = data.getStringExtra("images");

                    mainWebview.callHandler("onScanVinResult", new Object[]{resultImages}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {
                            Logger.d("refreshPageData返回结果--" + retValue);
                        }
                    });
                } else if (type == 1) {
                    mainWebview.callHandler("onScanVinResult", new Object[]{"1"}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {
                            Logger.d("refreshPageData返回结果--" + retValue);
                        }
                    });
                }
            }

        }
    }

    private void lubanYasuo(String path) {
        Logger.d(path);
        // Compresses one image with Luban. handlerThis is answered with JSON holding type
        // "android", the output filePath and its Base64. Files under 100 KB are left as they are,
        // focus alpha is off, and empty or .gif paths are filtered out of compression.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // toLowerCase makes the .gif check ignore case, so .GIF files are also
                        // excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前显示加载框
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        dialog.dismiss();
                        Logger.d("lubanLog--" + file.getAbsolutePath());
                        Logger.d("lubanLognew/图片的大小为：" + file.length() / 1024 + "KB");
                        // A zero-length output yields only a toast, and the page gets no answer.
                        if (file.length() == 0) {
                            showToast("获取图片失败");
                            return;
                        }

                        // Without a pending callback, the compressed file is logged but not
                        // reported.
                        if (handlerThis != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "android");
                            map.put("filePath", file.getAbsolutePath());
                            map.put("imageBase64", ImageUtil.fileToBase64(file));
                            handlerThis.complete(new Gson().toJson(map));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors only close the dialog and show a toast; handlerThis stays
                        // pending.
                        dialog.dismiss();
                        showToast("图片获取失败");
                    }
                }).launch();
    }

    /**
     * Receives fixes for the client created in onClickLocation or in permission result 3.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            Logger.d("定位结束");
            if (location != null) {
                // Stops after the first non-null fix, so each request answers at most once with
                // province, city, district and address.
                mLocationClient.stop();

                Logger.d(new Gson().toJson(location));

                Map<String, Object> map = new HashMap<>();
                map.put("provinceName", location.getProvince());
                map.put("cityName", location.getCity());
                map.put("districtName", location.getDistrict());
                // The address joins street and street number with no separator between them.
                map.put("address", location.getStreet() + location.getStreetNumber());

                Logger.d(map.toString());

                if (handlerThis != null) {
                    handlerThis.complete(new Gson().toJson(map));
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }

    }

    /**
     * Must run after the client exists and before start. It sets high-accuracy mode from tempMode,
     * scan span 0 for a single fix, GPS and address lookup on, and simulated GPS results allowed.
     */
    public void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(tempMode);

        option.setScanSpan(0);

        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setLocationNotify(false);

        option.setIgnoreKillProcess(true);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(true);

        mLocationClient.setLocOption(option);
    }

    /**
     * 定位模式
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * 微信是否已安装
     */
    public boolean isWxAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Posts the version name, client type and package name, encoded by ParamsEncoder, to
     * checkVersion. A successful body with updateFlag opens CheckVersionDialog, a failed body
     * shows its msg, and network failures are ignored.
     */
    private void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", AppVersionUtil.getVersionName(this));
        map.put("clientType", "android");
        map.put("packageNo", "com.tenlanes.thinktank");

        requestEnqueue(initApiWharf(WharfApi.class).checkVersion(ParamsEncoder.encode(map)), new ApiCallback<CheckVersionVO>() {
            @Override
            public void onFailure(Call<CheckVersionVO> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<CheckVersionVO> call, Response<CheckVersionVO> response) {
                if (response.body().isSuccess()) {
                    if (response.body().getData() != null) {

                        if (response.body().getData().isUpdateFlag()) {
                            new CheckVersionDialog(MainThintankActivity.this, response.body().getData().getNewVersion(), response.body().getData().getUpdateInfo(), response.body().getData().getDownloadUrl(), response.body().getData().isForceUpdate(), new CheckVersionDialog.DialogCallBack() {
                                @Override
                                public void onitemclick(String item) {
                                }
                            }).show();
                        }
                    }
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFinal() {
            }
        });
    }

    private void showSpeedyVoiceDialog() {
        // Builds the speech sheet with a GIF, a finish button and an elapsed-seconds label. The
        // sheet cannot be closed by tapping outside, and its dismissal runs stopSpeech.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_speech_voice_dialog, null);

        viewHolderSpeedy = new ViewHolderSpeedy(view);

        Glide.with(this).load(R.drawable.speed_voice).asGif()
                .listener(new RequestListener<Integer, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Integer model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            // Makes the GIF loop 1000 times instead of its own loop count.
                            resource.setLoopCount(1000);
                        }
                        return false;
                    }
                })
                .into(viewHolderSpeedy.ivGifShow);

        // Finish dismisses the sheet, which fires the dismiss listener and so stopSpeech and the
        // upload. Clearing isContinueDown stops further ticks.
        viewHolderSpeedy.llFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBottom.dismiss();

                isContinueDown = false;
            }
        });

        // A new sheet is built only when none is showing.
        if (dialogBottom == null || !dialogBottom.isShowing()) {
            dialogBottom = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            dialogBottom.setContentView(view);
            dialogBottom.show();
            dialogBottom.setCanceledOnTouchOutside(false);

            dialogBottom.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // 在这里结束语音识别
                    stopSpeech();
                }
            });
        }
    }

    /**
     * Holds the speech sheet's views; the constructor fills the fields through ButterKnife.bind.
     */
    static class ViewHolderSpeedy {
        @BindView(R.id.iv_gif_show)
        ImageView ivGifShow;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_finish)
        TextView tvFinish;
        @BindView(R.id.ll_finish_layout)
        LinearLayout llFinishLayout;

        ViewHolderSpeedy(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 倒计时
     */
    private void countDown(int time) {
        // The flag is set before the first tick is posted so the handler keeps reposting.
        isContinueDown = true;
        this.time = time;

        // The first tick is sent at once; later ticks follow one second apart.
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * 已获取时间
     */
    private void updataTime(int time) {
        if (viewHolderSpeedy != null && viewHolderSpeedy.tvCount != null) {
            // Shows elapsed seconds as 60 minus the seconds left, matching countDown(60). Example:
            // 45 left shows 15S.
            viewHolderSpeedy.tvCount.setText(String.valueOf((60 - time)) + "S");
        }
    }

    /**
     * 重置计时并关闭语音对话框
     */
    private void initBtn() {
        // Resets the label to 0S and dismisses a showing sheet. The dismiss listener then stops
        // the recording and uploads it.
        if (viewHolderSpeedy != null && viewHolderSpeedy.tvCount != null) {
            viewHolderSpeedy.tvCount.setText("0S");
        }

        if (dialogBottom != null) {
            // 隐藏dialog
            if (dialogBottom.isShowing()) {
                dialogBottom.dismiss();
            }
        }
    }

    /**
     * 开始录音并显示语音识别对话框
     */
    public void startSpeech() {
        // 新增语音识别进度条dialog
        showSpeedyVoiceDialog();
        // Order matters: the sheet comes first so updataTime has a label, then the countdown, then
        // recording. The recorder is fetched once and reused on later calls.
        countDown(60);

        if (mAudioRecorder == null) {
            mAudioRecorder = AudioRecorder.getInstance(this);
        }

        mAudioRecorder.startRecording();
    }

    public void stopSpeech() {
        // Clearing isContinueDown first keeps any queued tick from rescheduling.
        isContinueDown = false;

        Logger.d("语音识别结束");

        // Stops recording and uploads the file at the recorder's path.
        mAudioRecorder.stopRecording();
        uploadSpeech(new File(mAudioRecorder.getFilePath()));
    }

    private void uploadSpeech(File file) {
        // The whole recording is sent as Base64 under voice_base64.
        String fileBase64 = File2StrByBase64(file);
        if (fileBase64 == null) {
            showToast("语音获取失败");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("voice_base64", fileBase64);

        requestEnqueue(initApiWharf(WharfApi.class).uploadVoice(ParamsEncoder.encode(map)), new ApiCallback<LoginGetCodeVO>() {
            @Override
            public void onFailure(Call<LoginGetCodeVO> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<LoginGetCodeVO> call, Response<LoginGetCodeVO> response) {
                if (response.isSuccessful()) {
                    // Only resultCode "10001" with non-empty content counts. The content passes
                    // through ResultDecoder before it is parsed as HtmlCurrencySpeechResultVO.
                    if (TextUtils.equals("10001", response.body().getResultCode()) && !TextUtils.isEmpty(response.body().getResultContent())) {
                        String result = ResultDecoder.decode(response.body().getResultContent());

                        HtmlCurrencySpeechResultVO htmlCurrencySpeechResultVO = new Gson().fromJson(result, HtmlCurrencySpeechResultVO.class);

                        if (htmlCurrencySpeechResultVO.getResult() != null && htmlCurrencySpeechResultVO.getResult().size() > 0) {
                            // Joins every recognition candidate with a trailing comma. Example:
                            // ["brake pad", "brake disc"] gives "brake pad,brake disc,". An empty
                            // list sends no answer.
                            String newResult = "";
                            for (int i = 0; i < htmlCurrencySpeechResultVO.getResult().size(); i++) {
                                Logger.d("百度返回----" + htmlCurrencySpeechResultVO.getResult().get(i));
                                newResult += htmlCurrencySpeechResultVO.getResult().get(i) + ",";
                            }
                            handlerThis.complete(newResult);
                        }
                    }
                }
            }

            @Override
            public void onFinal() {
            }
        });
    }
}
