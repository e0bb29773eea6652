/*
 * Hosts one web page inside a DSBridge DWebView and serves as the native side of that page's
 * JavaScript bridge. initUI reads the page's setup from intent extras, loads the base URL plus a
 * relative path, and after loading pushes params and user info into the page through callHandler.
 * The page calls JsEchoApi methods to open native screens or to ask for a photo, an album image, a
 * voice result, a location, a scan or a payment. Calls that wait for an answer store their
 * CompletionHandler in the shared handlerThis field, which onActivityResult, the compression
 * callback, the location listener or the voice upload completes later, so only the most recent
 * waiting request is answered. Child pages of this same activity start with request code 10000 and
 * a delta one higher, and they hand params and delta - 1 back through setResult, so one close can
 * unwind several levels.
 */
package com.solsaro.autopartswharf.ui.html;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.HtmlActivity;
import com.solsaro.autopartswharf.ui.capture.CaptureActivity;
import com.solsaro.autopartswharf.ui.capture.CaptureSingleActivity;
import com.solsaro.autopartswharf.ui.cartype.CarSelectTypeActivity;
import com.solsaro.autopartswharf.ui.chatim.MyChatActivity;
import com.solsaro.autopartswharf.ui.chatim.MyChatGroupActivity;
import com.solsaro.autopartswharf.ui.decoding.CameraDecodingActivity;
import com.solsaro.autopartswharf.ui.decoding.QueryByImageActivity;
import com.solsaro.autopartswharf.ui.decoding.SharePayImageActivity;
import com.solsaro.autopartswharf.ui.main.MainNewActivity;
import com.solsaro.autopartswharf.ui.part.PartSearchResultListActivity;
import com.solsaro.autopartswharf.ui.vin.CameraVinActivity;
import com.solsaro.autopartswharf.ui.vin.VinResultActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.BaseVO;
import com.solsaro.autopartswharf.vo.CheckVersionVO;
import com.solsaro.autopartswharf.vo.FacListVO;
import com.solsaro.autopartswharf.vo.HtmlCurrencySpeechResultVO;
import com.solsaro.autopartswharf.vo.HtmlRightBtnBean;
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.vo.ScanSingleVO;
import com.solsaro.autopartswharf.vo.StartNewPageDecodingJson;
import com.solsaro.autopartswharf.vo.StartNewPageEditUserInfoJson;
import com.solsaro.autopartswharf.vo.StartNewPageJson;
import com.solsaro.autopartswharf.vo.StartNewPageShareJson;
import com.solsaro.autopartswharf.widget.BottomDialog;
import com.solsaro.autopartswharf.widget.CheckVersionDialog;
import com.solsaro.autopartswharf.widget.CustomToast;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.solsaro.autopartswharf.widget.MainShowGuideDialog;
import com.solsaro.autopartswharf.widget.NormalShowDialog;
import com.solsaro.autopartswharf.widget.ShowBigImageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tenlanes.thinktank.R;
import com.tenlanes.thinktank.wxapi.WXEntryActivity;

import app.util.AudioRecorder;
import app.util.AppVersionUtil;
import app.util.ClipboardUtil;
import app.util.CompanyConfig;
import app.util.FacDialogHelper;
import app.util.ImageUtil;
import app.util.JsonEncodeUtil;
import app.util.PermissionUtil;
import app.util.ResultDecoder;
import app.util.SessionStore;
import app.util.ShareUtil;
import app.util.SpeechHelper;
import app.util.StatusBarUtil;
import app.util.VoicePlayer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import api.ApiService;
import api.ParamsEncoder;
import api.WharfApi;

import callback.ApiCallback;
import callback.OnCallListener;
import callback.OnItemClickCallback;

import config.AppConfig;
import config.AppConstants;

import network.ApiInitializer;
import network.ApiServiceFactory;

import log.Logger;

import bus.EventBusHolder;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

import event.TagCloseEvent;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The progress dialog field dialog and helpers such as showToast, fullScreen, getUserInfo,
 * initApiWharf, requestEnqueue and startSpeechIfAllowed come from BaseActivity or its ancestors,
 * since this class declares none of them.
 */
public class HtmlCurrencyActivity extends BaseActivity {

    /**
     * Back arrow in the title bar. It is hidden when the caller passes isNotCanback, and otherwise
     * goes through onFinishPage so the page can take over the press.
     */
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
    /**
     * First of up to three title-bar buttons filled from nextPageRightItems. A tap sends the
     * button's position, 1 to 3, as a string to the page's onClickNavRightButton handler.
     */
    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.btnText1)
    TextView btnText1;
    @BindView(R.id.btnText2)
    TextView btnText2;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    /**
     * DSBridge web view. JsEchoApi is registered under the default namespace, so page scripts call
     * its methods by their bare names.
     */
    @BindView(R.id.main_webview)
    DWebView mainWebview;
    /**
     * Takes the web view's place after the main document fails to load, and reloads the same URL
     * when tapped.
     */
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Badge counters over the three right buttons, driven by showBtnTipCount with index 1, 2 and
     * 3.
     */
    @BindView(R.id.tv_btn_count)
    TextView tvBtnCount;
    @BindView(R.id.tv_btn_count_1)
    TextView tvBtnCount1;
    @BindView(R.id.tv_btn_count_2)
    TextView tvBtnCount2;

    /**
     * Set from the isFullScreen extra. It hides the title bar, makes the window full screen and,
     * once the page loads, sends the page the height that its own header has to leave free.
     */
    private boolean isFullScreen;

    /**
     * Hides the title bar only when the page is not also in full-screen mode, because full-screen
     * mode already hides it.
     */
    private boolean isNotShowTitle;

    /**
     * A new client is created for each location request after the old one is stopped, and
     * onDestroy stops whichever one is current.
     */
    private LocationClient mLocationClient;

    /**
     * Created on the first startSpeech call and reused afterwards. stopSpeech reads the recorded
     * file's path from it.
     */
    private AudioRecorder mAudioRecorder;

    /**
     * Bottom sheet that shows the recording counter. Its dismiss listener calls stopSpeech, so any
     * way of closing the sheet ends the recording and uploads the file.
     */
    private BottomDialog dialogBottom;

    /**
     * JSON text handed to the page in refreshUserData. initUI may replace it with Base64 image
     * text, and a modal page hands it back to its caller on back.
     */
    private String params;

    /**
     * Path relative to AppConfig.getBaseUrl(); initUI joins the two before loading.
     */
    private String url;

    private String nextTitle;

    /**
     * WXAPI handle, created only when the page chooses the mini-program payment path.
     * isWxAppInstalled reads it.
     */
    private IWXAPI api;

    /**
     * Set only when the page answers refreshUserData. It keeps the first-load push from running
     * again, and onResume refreshes the page only after that first exchange has finished.
     */
    private boolean hasOnPageFinished = false;

    /**
     * Set by a main-frame load error and cleared by a retry tap. While it is set, onPageFinished
     * leaves the empty view showing.
     */
    private boolean isError = false;

    /**
     * Views of the most recently built voice dialog. The countdown writes its counter text here.
     */
    ViewHolderSpeedy viewHolderSpeedy;

    private boolean isRightButtonCallHtml;

    /**
     * Reply channel of the latest bridge request that waits for a native result. Each such request
     * overwrites it, so an earlier request that has not been answered yet loses its answer. It
     * stays null until the page makes a first such call.
     */
    private CompletionHandler handlerThis;

    /**
     * Copied from the page's isOnShowDialog flag on camera and album requests. When true, the
     * compression callback leaves the progress dialog open and clears the flag.
     */
    private boolean onShowDialog;

    /**
     * Part details from the last onScanPartQrCode call. They are kept so the scan screen can still
     * be prefilled when it opens only after the permission result for request code 7.
     */
    private ScanSingleVO scanSingleVO = null;

    /**
     * Parsed message from the last onHalfScanPartQrCode call. It is kept so the inner params still
     * reach the scan screen when it opens only after the permission result for request code 8.
     */
    private StartNewPageJson startNewPageJsonSingle = null;

    /**
     * When true, back returns params and delta - 1 to the caller. When false, back tells the page
     * to reset its data.
     */
    private boolean modal;

    private boolean isNotCanback;

    /**
     * Depth of this page in a chain of bridge pages. It defaults to 2 without an extra, is sent to
     * the page inside userInfo, and each child started by onStartNewPage gets delta + 1, so a page
     * at 2 opens its child at 3.
     */
    private int delta;

    /**
     * JSON array of HtmlRightBtnBean that describes the right-hand title buttons.
     */
    private String nextPageRightItems;

    /**
     * Photo file path returned by ImageUtil.openCamera. It is read back when the REQUEST_CAMERA
     * result arrives and is then compressed.
     */
    private String mCurrentPhotoPath;

    private String pageTag;

    /**
     * Child-page intent held back because onStartNewPage ran while this activity was not resumed.
     * onResume starts it with request code 10000 and then clears it.
     */
    private Intent intent;

    /**
     * True between onResume and onPause. onStartNewPage uses it to choose between starting a child
     * at once and deferring it.
     */
    boolean isResume;

    /**
     * Seconds left on the recording countdown, counting down from the value given to countDown.
     */
    private int time;

    /**
     * Lets each countdown tick schedule the next one. stopSpeech and the dialog's finish area
     * clear it, so the following tick ends the countdown.
     */
    boolean isContinueDown = false;

    /**
     * Main-thread countdown. Each message with what 1 takes one second off time and shows the
     * elapsed seconds, then posts the next tick 1000 ms later while isContinueDown holds. When
     * time reaches zero or the flag is cleared, initBtn resets the label and closes the dialog,
     * and the dialog's dismiss listener then stops recording.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                boolean isTime = false;
                // With countDown(60), the first tick turns time from 60 to 59 and shows 1S. About
                // 59 s later the sixtieth tick shows 60S with time at 0, and the tick after that
                // takes the else branch and closes the dialog.
                if (time > 0) {
                    isTime = true;
                    time--;
                    updataTime(time);
                } else {
                    initBtn();
                }
                // A tick that finds time already at zero, or a cleared flag, schedules nothing
                // more, and that ends the chain of delayed messages.
                if (isContinueDown && isTime) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1 * 1000);
                } else {
                    initBtn();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 文件转Base64Str
     */
    public static String File2StrByBase64(File file) {
        // Reads the whole recording into one buffer sized from file.length() and encodes it with
        // Base64.DEFAULT, which puts line breaks into the output. Any exception, such as a missing
        // file, returns null, and uploadSpeech reports that as a failed recording.
        try {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 检查支付宝是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {

        // Asks the package manager whether any activity handles the alipays scheme. A null
        // component means none does, and onClickBeanPay then shows its not-installed toast and
        // stops.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 倒计时
     */
    private void countDown(int number) {
        // The flag has to be set before the first message goes out, because a tick that finds it
        // cleared would close the dialog at once.
        isContinueDown = true;
        time = number;
        Message message = handler.obtainMessage(1);
        handler.sendMessage(message);
    }

    /**
     * Resets the counter to 0S and closes the voice dialog if it is open. Closing the dialog fires
     * its dismiss listener, which calls stopSpeech and uploads the recording.
     */
    private void initBtn() {
        if (viewHolderSpeedy != null && viewHolderSpeedy.tvCount != null) {
            viewHolderSpeedy.tvCount.setText("0S");
        }
        if (dialogBottom != null && dialogBottom.isShowing()) {
            dialogBottom.dismiss();
        }
    }

    /**
     * Reads every page option from the intent, fills the title bar, registers the bridge object,
     * starts the load and wires the clicks. onCreate calls it only after ButterKnife.bind, because
     * it uses the bound views throughout.
     */
    private void initUI() {
        params = getIntent().getStringExtra("params");
        url = getIntent().getStringExtra("url");
        nextTitle = getIntent().getStringExtra("nextTitle");
        pageTag = getIntent().getStringExtra("pageTag");
        nextPageRightItems = getIntent().getStringExtra("nextPageRightItems");
        isFullScreen = getIntent().getBooleanExtra("isFullScreen", false);
        isNotShowTitle = getIntent().getBooleanExtra("isNotShowTitle", false);
        isRightButtonCallHtml = getIntent().getBooleanExtra("isRightButtonCallHtml", false);
        modal = getIntent().getBooleanExtra("modal", false);
        isNotCanback = getIntent().getBooleanExtra("isNotCanback", false);
        // 2 is used when the caller passes no delta extra, as the purchase page started from
        // onHandworkDecoding does.
        delta = getIntent().getIntExtra("delta", 2);
        if (isNotCanback) {
            backBtn.setVisibility(View.GONE);
        }
        // A non-empty images extra is loaded with ImageUtil.loadBitmap and its Base64 text
        // replaces params entirely, so any params extra is dropped.
        String images = getIntent().getStringExtra("images");
        if (!TextUtils.isEmpty(images)) {
            Bitmap bitmap = ImageUtil.loadBitmap(images);
            params = ImageUtil.toBase64(bitmap);
        }
        titleNameText.setText(nextTitle);

        // A substring test guards the parse. When params holds a flat JSON object of strings with
        // a vinData entry, that value is loaded as an image and swapped for its Base64 text, and
        // then the JSON is rebuilt. If the bitmap cannot be loaded, params stays unchanged.
        if (!TextUtils.isEmpty(params) && params.contains("vinData")) {
            //图片转base64
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(params, type);
            if (map != null && !TextUtils.isEmpty(map.get("vinData"))) {// 判断不为空
                Bitmap bitmap = ImageUtil.loadBitmap(map.get("vinData"));
                if (bitmap != null) {
                    map.put("vinData", ImageUtil.toBase64(bitmap));//重置数据
                    params = new Gson().toJson(map);
                }
            }
        }
        Logger.d(params);
        // Lists of one, two or three beans fill btnText, btnText1 and btnText2 in that order. A
        // list with four or more entries matches none of the size checks and fills no button.
        if (!TextUtils.isEmpty(nextPageRightItems)) {
            Logger.d("nextPageRightItems---" + nextPageRightItems);
            Gson gson = new Gson();
            Type type = new TypeToken<List<HtmlRightBtnBean>>() {
            }.getType();
            List<HtmlRightBtnBean> list = gson.fromJson(nextPageRightItems, type);
            if (list != null && list.size() != 0) {
                Logger.d(new Gson().toJson(list));
                if (list.size() == 1 || list.size() == 2 || list.size() == 3) {
                    setBtnStyle(list.get(0), btnText);
                }
                if (list.size() == 2 || list.size() == 3) {
                    setBtnStyle(list.get(1), btnText1);
                }
                if (list.size() == 3) {
                    setBtnStyle(list.get(2), btnText2);
                }
            }
        }

        // Full-screen mode hides the native title bar and applies BaseActivity's fullScreen.
        // Later, onPageFinished tells the page how tall its own header area has to be.
        if (isFullScreen) {
            titleLayout.setVisibility(View.GONE);
            fullScreen(this);
        }

        if (isNotShowTitle && !isFullScreen) {
            titleLayout.setVisibility(View.GONE);
        }

        // Static switch that turns off remote debugging for every WebView in the process, not only
        // this one.
        DWebView.setWebContentsDebuggingEnabled(false);
        // The bridge object is added before loadUrl so that it is registered by the time the page
        // starts running.
        mainWebview.addJavascriptObject(new JsEchoApi(), null);
        // The url extra is appended to the base URL with no separator handling, so a relative path
        // such as user/servicepayindex is used exactly as the caller wrote it.
        String urlEnd = AppConfig.getBaseUrl() + url;
        Logger.d(urlEnd);
        mainWebview.loadUrl(urlEnd);
        // onPageFinished pushes the first batch of data into the page and makes the web view
        // visible. onReceivedError swaps in the empty view for main-document failures.
        mainWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // hasOnPageFinished becomes true only inside the page's reply. A second
                    // onPageFinished that arrives before that reply therefore sends
                    // refreshUserData again.
                    if (!hasOnPageFinished) {
                        Logger.d("在页面加载结束时调用" + url);
                        // The page receives one JSON object: params as raw text, and userInfo as
                        // the user map plus delta, serialised and then run through
                        // JsonEncodeUtil.encode.
                        Map<String, String> map = new HashMap<>();
                        map.put("params", params);
                        Map userInfoMap = getUserInfo();
                        userInfoMap.put("delta", delta);
                        map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(userInfoMap)));
                        Logger.d("new Gson().toJson(map)---" + new Gson().toJson(map));
                        mainWebview.callHandler("refreshUserData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<Object>() {
                            @Override
                            public void onValue(final Object retValue) {
                                Logger.d("refreshUserData返回结果--" + retValue);
                                // Set inside the reply, so onResume's refresh begins only once the
                                // page has taken its first data.
                                hasOnPageFinished = true;
                                // refreshPageData follows only after the page answers
                                // refreshUserData. It sends empty params and freshly read user
                                // info without delta, in the same form that onResume uses later.
                                Map<String, String> map = new HashMap<>();
                                map.put("params", "");
                                map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(LoginUtil.getUserInfo())));
                                mainWebview.callHandler("refreshPageData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<String>() {
                                    @Override
                                    public void onValue(final String retValue) {
                                        Logger.d("refreshPageData返回结果--" + retValue);
                                    }
                                });
                            }
                        });
                        // Closes the loading dialog that the end of initUI opened.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

                        // In full-screen mode the page gets the combined status-bar and title
                        // height in dp, so it can lay out its own header.
                        if (isFullScreen) {
                            int barHeight = StatusBarUtil.getStatusBarHeight(HtmlCurrencyActivity.this);
                            float heightTitle = getResources().getDimension(R.dimen.dp_48);
                            Logger.d("barHeight----" + barHeight);
                            Logger.d("heightTitle----" + heightTitle);

                            Map<String, Integer> mapHeight = new HashMap<>();
                            // Pixel sizes are divided by density and truncated. For example, a 72
                            // px status bar and a 144 px title at density 3.0 give (72 + 144) /
                            // 3.0 = 72.
                            int navHeightDp = (int) ((barHeight + heightTitle) / getResources().getDisplayMetrics().density);
                            mapHeight.put("params", navHeightDp);
                            Logger.d("mapHeight---" + mapHeight.toString());
                            mainWebview.callHandler("refreshNavHeight", new Object[]{new Gson().toJson(mapHeight)}, new OnReturnValue<Object>() {
                                @Override
                                public void onValue(final Object retValue) {
                                    Logger.d("retValue----" + retValue);
                                }
                            });
                        }
                    }

                    // Runs on every page finish, not just the first one, so a successful reload
                    // after an error brings the web view back.
                    if (!isError) {
                        ivEmpty.setVisibility(View.GONE);
                        mainWebview.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored. Only a failed
                // main document swaps in the empty view and sets isError.
                if (!request.isForMainFrame()) {
                    return;
                }
                ivEmpty.setVisibility(View.VISIBLE);
                mainWebview.setVisibility(View.GONE);
                isError = true;
                Logger.d("页面加载失败了");
            }
        });
        // Retry shows the loading dialog and clears isError before reloading, so the next
        // onPageFinished shows the web view again. hasOnPageFinished keeps its value, so a page
        // that already completed the handshake does not get refreshUserData again.
        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                isError = false;
                mainWebview.loadUrl(urlEnd);
            }
        });
        // The loading dialog stays up until the first onPageFinished closes it, or until the empty
        // view is shown behind it after an error.
        dialog.show();
        // The three buttons report 1, 2 and 3 as strings, and the page decides what each one
        // means.
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickBtn("1");
            }
        });
        btnText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickBtn("2");
            }
        });
        btnText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickBtn("3");
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinishPage();
            }
        });
        // viewType chooses a one-time guide overlay. The shown flag is saved right after the
        // dialog opens, so the guide counts as seen however it is closed.
        String viewType = getIntent().getStringExtra("viewType");
        if (TextUtils.equals("partSearch", viewType)) {
            if (!LoginUtil.getPartGuideIsShow()) {
                MainShowGuideDialog dialog = new MainShowGuideDialog(this, R.mipmap.img_main_guide_b, new MainShowGuideDialog.DialogCallBack() {
                    @Override
                    public void onitemclick(boolean sure) {
                    }
                });
                dialog.show();
                LoginUtil.setPartGuideIsShow(true);
            }
        } else if (TextUtils.equals("radar", viewType)) {
            if (!LoginUtil.getRadarGuideIsShow()) {
                MainShowGuideDialog dialog = new MainShowGuideDialog(this, R.mipmap.img_main_guide_d, new MainShowGuideDialog.DialogCallBack() {
                    @Override
                    public void onitemclick(boolean sure) {
                    }
                });
                dialog.show();
                LoginUtil.setRadarGuideIsShow(true);
            }
        }
    }

    /**
     * Compresses a picked or captured image with Luban and replies to handlerThis with JSON
     * holding type, filePath, imageBase64 and imageType. ignoreBy(100) leaves small images
     * uncompressed, and the filter keeps empty paths and .gif files out of compression.
     */
    private void lubanYasuo(String imagePath) {
        Logger.d(imagePath);
        Luban.with(HtmlCurrencyActivity.this)
                .load(imagePath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {        // 设置压缩规则
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // The progress dialog opens when compression starts, and onSuccess or
                        // onError decides whether it closes.
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // onShowDialog true means the page wants the progress dialog kept up after
                        // the image arrives. The flag is used up here, so the next pick closes the
                        // dialog normally.
                        if (!onShowDialog) {
                            dialog.dismiss();
                        } else {
                            onShowDialog = false;
                        }
                        Logger.d("lubanLog--" + file.getAbsolutePath());
                        Logger.d("lubanLognew/图片的大小为：" + file.length() / 1024 + "KB");
                        // An empty output file is reported with a toast, and the page's handler is
                        // not completed.
                        if (file.length() == 0) {
                            showToast("获取图片失败");
                            return;
                        }
                        // No reply is built when no bridge call has set handlerThis yet.
                        if (handlerThis != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "android");
                            map.put("filePath", file.getAbsolutePath());
                            map.put("imageBase64", ImageUtil.fileToBase64(file));
                            // imageType comes from the source path's extension, not from the
                            // compressed file's. For example, /sdcard/a.PNG gives png, while a
                            // path with no dot or with a trailing dot falls back to jpg.
                            int position = imagePath.lastIndexOf(".");
                            if (position == -1 || position >= imagePath.length() - 1) {

                                map.put("imageType", "jpg");
                            } else {
                                String imageType = imagePath.substring(position + 1);
                                map.put("imageType", imageType.toLowerCase());
                                Logger.d(new Gson().toJson(map));
                            }
                            Gson gson = new Gson();
                            handlerThis.complete(gson.toJson(map));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        showToast("图片获取失败");
                    }
                }).launch();
    }

    /**
     * 页面点击返回执行函数
     */
    private void onFinishPage() {
        // Asks the page whether it defines onClickLeftBackButton. If it does, the page takes over
        // back handling completely and the activity stays open until the page closes it through a
        // bridge call.
        mainWebview.hasJavascriptMethod("onClickLeftBackButton", new OnReturnValue<Boolean>() {
            @Override
            public void onValue(final Boolean retValue) {
                if (retValue) {
                    mainWebview.callHandler("onClickLeftBackButton", new Object[]{""}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(final String retValue) {
                            Logger.d("onClickLeftBackButton" + retValue);
                        }
                    });
                } else {
                    // A modal page returns its own params and delta - 1 only when params parse as
                    // StartNewPageJson with a nonzero delta. For example, delta 2 arrives as 1,
                    // and the caller then finishes and passes 0 further up. Without this, no
                    // result is set and the caller sees a cancelled result.
                    if (modal) {
                        Logger.d("onFinishPage--" + modal);
                        Gson gson = new Gson();
                        StartNewPageJson startNewPageJson = null;
                        try {
                            startNewPageJson = gson.fromJson(params, StartNewPageJson.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (startNewPageJson != null && startNewPageJson.getDelta() != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("params", params);
                            intent.putExtra("delta", startNewPageJson.getDelta() - 1);
                            setResult(RESULT_OK, intent);
                        }
                    } else {
                        // A non-modal page tells the page to clear its state, and finish runs
                        // without waiting for the reply.
                        mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(final String retValue) {

                            }
                        });
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Fire-and-forget call; whatever the page returns is ignored.
     */
    private void onclickBtn(String tag) {
        mainWebview.callHandler("onClickNavRightButton", new Object[]{tag}, new OnReturnValue<Object>() {
            @Override
            public void onValue(final Object retValue) {
            }
        });
    }

    /**
     * Shows the button and fills it from one bean. Type image means content is Base64 image data,
     * drawn as a left icon. Any other type sets content as text, coloured by level: normal versus
     * every other level.
     */
    private void setBtnStyle(HtmlRightBtnBean bean, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        if (TextUtils.equals(bean.getType(), "image")) {
            try {
                // Bad Base64 is caught and only logged, so the button stays visible with no icon.
                byte[] dataArray = Base64.decode(bean.getContent(), Base64.DEFAULT);
                Bitmap iconBitmap = BitmapFactory.decodeByteArray(dataArray, 0, dataArray.length);
                textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), iconBitmap), null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textView.setText(bean.getContent());
            if (TextUtils.equals(bean.getLevel(), "normal")) {
                textView.setTextColor(getResources().getColor(R.color.color_262626));
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorff4546));
            }
        }
    }

    /**
     * 语音识别
     */
    private void showSpeedyVoiceDialog() {
        // A new view and holder are inflated on each call, and viewHolderSpeedy switches to them
        // before the check for an already open dialog.
        View voiceView = LayoutInflater.from(this).inflate(R.layout.layout_speech_voice_dialog, null);
        viewHolderSpeedy = new ViewHolderSpeedy(voiceView);
        // Glide plays the recording animation. Returning false from both listener methods lets
        // Glide put the drawable into the view itself.
        Glide.with(this).load(R.drawable.speed_voice).asGif().listener(new RequestListener<Integer, GifDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Integer model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    //设置它的循环播放次数为1000次
                    resource.setLoopCount(1000);
                }
                return false;
            }
        }).into(viewHolderSpeedy.ivGifShow);
        // Tapping the finish area closes the sheet, which runs stopSpeech through the dismiss
        // listener. Clearing isContinueDown stops the countdown as well.
        viewHolderSpeedy.llFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBottom.dismiss();
                isContinueDown = false;
            }
        });
        // When a voice dialog is already open, a second one is not shown and the open one keeps
        // recording.
        if (dialogBottom != null && dialogBottom.isShowing()) {
            return;
        }
        dialogBottom = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        dialogBottom.setContentView(voiceView);
        dialogBottom.show();
        // Touches outside the sheet do not close it, so a stray tap cannot cut the recording
        // short.
        dialogBottom.setCanceledOnTouchOutside(false); // 外部点击不取消
        // Every dismissal, whether from the finish area, initBtn at the end of the countdown or
        // any other close, stops the recording and uploads it.
        dialogBottom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopSpeech();
            }
        });
    }

    /**
     * 更新语音时长
     */
    private void updataTime(int num) {
        // Shows elapsed seconds rather than remaining ones: time 59 shows 1S and time 0 shows 60S.
        if (viewHolderSpeedy != null && viewHolderSpeedy.tvCount != null) {
            viewHolderSpeedy.tvCount.setText((60 - num) + "S");
        }
    }

    /**
     * Runs only when a server URI is configured. It re-initialises the API layer, requests the fac
     * list and shows FacDialogHelper's dialog when the reply status is 1. Network failures are
     * ignored without a message.
     */
    private void updateDataFaclist() {
        if (!TextUtils.isEmpty(CompanyConfig.getServerUri())) {
            ApiInitializer.init();
            ApiService apiService = ApiServiceFactory.getInstance().create(ApiService.class);
            Call<BaseVO> apiCall = apiService.lungFacList();
            apiCall.enqueue(new Callback<BaseVO>() {
                @Override
                public void onFailure(Call<BaseVO> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<BaseVO> call, Response<BaseVO> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("1")) {
                            FacDialogHelper.show(HtmlCurrencyActivity.this, new FacDialogHelper.FacDialogCallback() {
                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the recording as Base64 through ParamsEncoder to uploadVoice. Only resultCode 10001
     * with non-empty content counts as success, and any other reply is dropped without a message
     * or a reply to the page.
     */
    private void uploadSpeech(File file) {
        String fileBase64Str = File2StrByBase64(file);
        if (fileBase64Str == null) {
            showToast("语音获取失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("voice_base64", fileBase64Str);
        Call<LoginGetCodeVO> apiCall = initApiWharf(WharfApi.class).uploadVoice(ParamsEncoder.encode(map));
        requestEnqueue(apiCall, new ApiCallback<LoginGetCodeVO>() {
            @Override
            public void onFailure(Call<LoginGetCodeVO> call, Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call<LoginGetCodeVO> call, Response<LoginGetCodeVO> response) {
                if (response.isSuccessful() && TextUtils.equals("10001", response.body().getResultCode()) && !TextUtils.isEmpty(response.body().getResultContent())) {
                    // The content is decoded with ResultDecoder and parsed as
                    // HtmlCurrencySpeechResultVO. Each recognised phrase gets a trailing comma, so
                    // ["brake pad", "filter"] becomes "brake pad,filter,", which goes to the page.
                    String decodeResultStr = ResultDecoder.decode(response.body().getResultContent());
                    Gson gson = new Gson();
                    HtmlCurrencySpeechResultVO htmlCurrencySpeechResultVO = gson.fromJson(decodeResultStr, HtmlCurrencySpeechResultVO.class);
                    if (htmlCurrencySpeechResultVO.getResult() != null && htmlCurrencySpeechResultVO.getResult().size() > 0) {
                        String res = "";
                        for (int i = 0; i < htmlCurrencySpeechResultVO.getResult().size(); i++) {
                            Logger.d("百度返回----" + htmlCurrencySpeechResultVO.getResult().get(i));
                            res = res + htmlCurrencySpeechResultVO.getResult().get(i) + ",";
                        }
                        handlerThis.complete(res);
                    }
                }
            }

            @Override
            public void onFinal() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_currency);
        // Views have to be bound before initUI reads or changes them.
        ButterKnife.bind(this);
        // Registers with the Otto bus so a TagCloseEvent can close this page. onDestroy
        // unregisters it.
        EventBusHolder.getInstance().register(this);
        initUI();
        // Installs a VM policy built from a fresh builder, which replaces any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(this);
        // The countdown, a recording and a location request end with the page.
        handler.removeCallbacksAndMessages(null);
        if (mAudioRecorder != null) {
            mAudioRecorder.stopRecording();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Subscribe
    public void onCloseTagPage(TagCloseEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the first handshake is done, each return to this page sends the current user info
        // again through refreshPageData.
        if (mainWebview != null && hasOnPageFinished) {
            Map<String, String> map = new HashMap<>();
            map.put("params", "");
            map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(LoginUtil.getUserInfo())));
            mainWebview.callHandler("refreshPageData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<String>() {
                @Override
                public void onValue(final String retValue) {
                    Logger.d("refreshPageData返回结果--" + retValue);
                }
            });
        }
        // Starts a child page that onStartNewPage deferred while this activity was paused, and
        // clears it so it starts only once.
        if (intent != null) {
            startActivityForResult(intent, 10000);
            intent = null;
        }
        // From here until onPause, onStartNewPage starts children at once instead of deferring
        // them.
        isResume = true;
    }

    /**
     * 点击语音搜索
     */
    public void startSpeech() {
        // The dialog is built first so the counter view exists when the first countdown tick
        // arrives, and recording starts last. The recorder instance is fetched only on the first
        // call.
        showSpeedyVoiceDialog();
        countDown(60);
        if (mAudioRecorder == null) {
            mAudioRecorder = AudioRecorder.getInstance(this);
        }
        mAudioRecorder.startRecording();
    }

    /**
     * 语音搜索结束
     */
    public void stopSpeech() {
        // Reached through the dialog's dismiss listener. It stops the countdown and recording,
        // then uploads whatever file the recorder reports, and uploadSpeech answers the page.
        isContinueDown = false;
        Logger.d("语音识别结束");
        mAudioRecorder.stopRecording();
        uploadSpeech(new File(mAudioRecorder.getFilePath()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode--" + requestCode + "--resultCode--" + resultCode);
        // Code 10000 covers child bridge pages, the quote page and the full scan screen. Their
        // params go to the page's refreshFromLastPageData, and a nonzero delta keeps unwinding:
        // this page passes delta - 1 up and finishes.
        if (resultCode == RESULT_OK && requestCode == 10000 && data != null) {
            String paramsResult = data.getStringExtra("params");
            Logger.d("onActivityResult" + paramsResult);
            mainWebview.callHandler("refreshFromLastPageData", new Object[]{paramsResult}, new OnReturnValue<String>() {
                @Override
                public void onValue(final String retValue) {
                    Logger.d("refreshFromLastPageData返回结果--" + retValue);
                }
            });
            int deltaResult = data.getIntExtra("delta", 0);
            // For example, a child returning delta 1 makes this page return 0 and close, and its
            // parent then refreshes and stays open.
            if (deltaResult != 0) {
                Intent intent = new Intent();
                intent.putExtra("delta", deltaResult - 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_ALBUM) {// 打开相册后返回
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            lubanYasuo(ImageUtil.getPathFromUri(this, uri));
        } else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_CAMERA) { // 打开照相机后返回
            lubanYasuo(mCurrentPhotoPath);
        } else if (resultCode == RESULT_OK && requestCode == 5000 && data != null) { //相册识别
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
        } else if (resultCode == RESULT_OK && requestCode == 201 && data != null) {
            String paramsResult = data.getStringExtra("params");
            Logger.d(paramsResult);
            mainWebview.callHandler("refreshFromLastPageData", new Object[]{paramsResult}, new OnReturnValue<String>() {
                @Override
                public void onValue(final String retValue) {
                }
            });
        } else if (resultCode == RESULT_OK && requestCode == 202 && data != null) {
            long enquiryId = data.getLongExtra("enquiryId", 0);
            Map<String, Object> map = new HashMap<>();
            map.put("enquiryId", enquiryId);
            mainWebview.callHandler("refreshFromLastPageData", new Object[]{new Gson().toJson(map)}, new OnReturnValue<String>() {
                @Override
                public void onValue(final String retValue) {
                    Logger.d("refreshFromLastPageData----" + retValue);
                }
            });
        } else if (resultCode == RESULT_OK && requestCode == 203 && data != null) {
            String partName = data.getStringExtra("partName");
            String partNumber = data.getStringExtra("partNumber");
            String ssssPrice = data.getStringExtra("ssssPrice");
            Map<String, String> current = new HashMap<>();
            current.put("partName", partName);
            current.put("partNumber", partNumber);
            current.put("ssssPrice", ssssPrice);
            Gson gson = new Gson();
            handlerThis.complete(gson.toJson(current));
        } else if (resultCode == RESULT_OK && requestCode == 204 && data != null) {
            String result = data.getStringExtra("result_string");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (handlerThis == null) {
                return;
            }
            handlerThis.complete(result);
        } else if (resultCode == RESULT_OK && requestCode == 205 && data != null) {
            String images = data.getStringExtra("images");
            Logger.d("images---" + images);
            if (TextUtils.isEmpty(images)) {
                return;
            }
            if (handlerThis == null) {
                return;
            }
            handlerThis.complete(images);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title-bar arrow and is always consumed, so the
        // system never finishes the activity on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bridge methods set request codes 1 to 8: 1 album, 2 camera, 3 location, 4 recording,
        // 5 picture recognition, 6 VIN scan, 7 single part scan and 8 full scan. A grant resumes
        // the action the page asked for, and a denial opens the settings prompt and shows a toast.
        switch (requestCode) {
            case 1:
                // A single storage grant is enough to open the album; the result later arrives
                // under ImageUtil.REQUEST_ALBUM.
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageUtil.openAlbum(this);
                } else {
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                    showToast("权限被禁用");
                }
                break;
            case 2:
                // The camera path needs both grants, checked by position in the order requested:
                // camera first, then storage.
                if (grantResults != null && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mCurrentPhotoPath = ImageUtil.openCamera(this);
                } else {
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                    showToast("权限被禁用");
                }
                break;
            case 3:
                // Needs both coarse and fine location. Any older client is stopped, and
                // initLocation runs after the client exists and before start so its options apply.
                if (grantResults != null && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                    }
                    mLocationClient = new LocationClient(getApplicationContext());
                    mLocationClient.registerLocationListener(new MyLocationListener());
                    initLocation();
                    mLocationClient.start();
                    Logger.d("开始定位");
                } else {
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.ACCESS_COARSE_LOCATION, true);
                    showToast("权限被禁用");
                }
                break;
            case 4:
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the same recording that the voice bridge call would have started,
                    // with handlerThis already set by that call.
                    startSpeech();
                } else {
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.RECORD_AUDIO, true);
                    showToast("权限被禁用");
                }
                break;
            case 5: // 识别图片
                if (grantResults != null && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Opens picture recognition under code 5000, whose bitmap comes back to the
                    // page as Base64.
                    Intent intent = new Intent(this, CameraDecodingActivity.class);
                    startActivityForResult(intent, 5000);
                } else {
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                    showToast("权限被禁用");
                }
                break;
            case 6: // 扫描vin码
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the VIN camera under code 205, which is handled in the same way as a
                    // direct onScanVin start.
                    Intent intent = new Intent(this, CameraVinActivity.class);
                    startActivityForResult(intent, 205);
                } else {
                    showToast("权限被禁用");
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                }
                break;
            case 7: // 扫描零件码
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureSingleActivity.class);
                    // scanSingleVO was saved by onScanPartQrCode before the permission prompt, so
                    // the prefill survives the round trip.
                    if (scanSingleVO != null) {
                        intent.putExtra("partName", scanSingleVO.getPartAliase());
                        intent.putExtra("partNumber", scanSingleVO.getPartNumber());
                        intent.putExtra("partWarehouse", scanSingleVO.getPositionName());
                    }
                    startActivityForResult(intent, 204);
                } else {
                    showToast("权限被禁用");
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                }
                break;
            case 8:
                if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    // The message saved by onHalfScanPartQrCode provides the inner params. Code
                    // 10000 routes the result like a child page's.
                    if (startNewPageJsonSingle != null) {
                        intent.putExtra("params", startNewPageJsonSingle.getParams());
                    }
                    startActivityForResult(intent, 10000);
                } else {
                    showToast("权限被禁用");
                    PermissionUtil.showPermissionSettingsDialog(this, Manifest.permission.CAMERA, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the views of the voice dialog layout, which ButterKnife binds in the constructor.
     */
    static class ViewHolderSpeedy {
        @BindView(R.id.ll_finish_layout)
        LinearLayout llFinishLayout;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.iv_gif_show)
        ImageView ivGifShow;
        @BindView(R.id.tv_finish)
        TextView tvFinish;

        ViewHolderSpeedy(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One-shot listener: the first non-null result stops the client and answers handlerThis with
     * province, city, district and address as JSON.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * 定位请求回调接口
         *
         * @param location 定位结果
         */
        public void onReceiveLocation(BDLocation location) {
            Logger.d("定位结束");
            if (location != null) {
                // Stopping on the first result ends the request, in line with the scan span of 0
                // that initLocation sets.
                mLocationClient.stop();
                Gson gson = new Gson();
                Logger.d(gson.toJson(location));
                Map<String, String> map = new HashMap<>();
                map.put("provinceName", location.getProvince());
                map.put("cityName", location.getCity());
                map.put("districtName", location.getDistrict());
                // Street and street number are joined with no separator, and a null part becomes
                // the text null in the address.
                map.put("address", location.getStreet() + location.getStreetNumber());
                Logger.d(map.toString());
                // The reply is skipped when no bridge call has set a handler yet.
                if (handlerThis != null) {
                    handlerThis.complete(new Gson().toJson(map));
                }
            }
        }

        /**
         * 接收定位诊断信息
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }

        /**
         * 接收wifi热点信息
         */
        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        }
    }

    /**
     * Has to run after mLocationClient is created and before start, because it applies its options
     * to the current client.
     */
    public void initLocation() {
        // 定位参数配置
        LocationClientOption option = new LocationClientOption();
        // Uses the high-accuracy mode held in tempMode.
        option.setLocationMode(tempMode);

        // A scan span of 0 asks for a single location rather than repeated updates.
        option.setScanSpan(0);

        option.setOpenGps(true);

        // Address lookup fills in the province, city, district and street that MyLocationListener
        // sends to the page.
        option.setIsNeedAddress(true);

        option.setLocationNotify(false);

        option.setIgnoreKillProcess(true);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(true);

        // The options take effect on this client only; the next request builds and configures a
        // new client.
        mLocationClient.setLocOption(option);

    }

    /**
     * 微信是否安装
     */
    public boolean isWxAppInstalled() {
        // Meaningful only after onClickBeanPay has created api, which it does right before calling
        // this.
        return api.isWXAppInstalled();
    }

    /**
     * Location mode applied by initLocation for every request.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    public class JsEchoApi {

        /**
         * 启动新页面
         */
        @JavascriptInterface
        public void onStartNewPage(Object msg) {
            // The page passes JSON that describes the next page. Non-protocol targets open another
            // instance of this activity with the options copied into extras and delta + 1, so a
            // page at delta 2 opens its child at 3.
            String params = (String) msg;
            Logger.d("跳转新界面" + params);
            Gson gson = new Gson();
            StartNewPageJson startNewPageJson = gson.fromJson(params, StartNewPageJson.class);
            if (startNewPageJson != null) {
                Logger.d(gson.toJson(startNewPageJson));
                if (!startNewPageJson.isProtocol()) {
                    Intent intent = new Intent(HtmlCurrencyActivity.this, HtmlCurrencyActivity.class);
                    intent.putExtra("params", startNewPageJson.getParams());
                    intent.putExtra("url", startNewPageJson.getUrl());
                    intent.putExtra("modal", startNewPageJson.isModal());
                    intent.putExtra("nextTitle", startNewPageJson.getNextPageTitle());
                    intent.putExtra("nextPageRightItems", startNewPageJson.getNextPageRightItems());
                    intent.putExtra("isFullScreen", startNewPageJson.isFullScreen());
                    intent.putExtra("isNotShowTitle", startNewPageJson.isNotShowTitle());
                    intent.putExtra("viewType", startNewPageJson.getViewType());
                    intent.putExtra("pageTag", startNewPageJson.getPageTag());
                    intent.putExtra("delta", delta + 1);
                    // When this activity is paused, the intent is kept instead, and onResume
                    // starts it with the same request code.
                    if (isResume) {
                        startActivityForResult(intent, 10000);
                    } else {
                        HtmlCurrencyActivity.this.intent = intent;
                    }
                } else {
                    // Protocol pages open in HtmlActivity, with the page URL appended to a fixed
                    // web prefix and no result expected.
                    Intent intent = new Intent(HtmlCurrencyActivity.this, HtmlActivity.class);
                    intent.putExtra("url", "https://web.example/mobile_zk/" + startNewPageJson.getUrl());
                    intent.putExtra("title", startNewPageJson.getNextPageTitle());
                    startActivity(intent);
                }
            }
        }

        /**
         * 当前界面调起拍照
         */
        @JavascriptInterface
        public void onOpenCamera(Object msg, final CompletionHandler<String> handler) {
            // handlerThis is saved before any permission prompt, so the photo reply still reaches
            // this request after the code-2 grant opens the camera.
            handlerThis = handler;
            try {
                Gson gson = new Gson();
                StartNewPageJson startNewPageJson = gson.fromJson((String) msg, StartNewPageJson.class);
                // A missing or unparsable msg ends in the catch and leaves onShowDialog false.
                onShowDialog = startNewPageJson.isOnShowDialog();
            } catch (Exception e) {
                onShowDialog = false;
            }
            if (ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // After an earlier denial, only a toast is shown: there is no prompt and no reply
                // to the page.
                if (PermissionUtil.shouldShowRationale(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)) {// 拒绝权限申请
                    showToast("请手动打开相机、文件夹权限");
                } else {// 第一次点击或不再询问，弹出窗口
                    ActivityCompat.requestPermissions(HtmlCurrencyActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            } else {
                // The path is kept for the REQUEST_CAMERA result, which compresses it through
                // lubanYasuo.
                mCurrentPhotoPath = ImageUtil.openCamera(HtmlCurrencyActivity.this);
            }
        }

        /**
         * 当前界面调起相册
         */
        @JavascriptInterface
        public void onOpenAlbum(Object msg, final CompletionHandler<String> handler) {
            Logger.d((String) msg);
            handlerThis = handler;
            try {
                Gson gson = new Gson();
                StartNewPageJson startNewPageJson = gson.fromJson((String) msg, StartNewPageJson.class);
                onShowDialog = startNewPageJson.isOnShowDialog();
            } catch (Exception e) {
                onShowDialog = false;
            }
            // The album needs only storage access and uses code 1. The picked image arrives under
            // ImageUtil.REQUEST_ALBUM.
            if (ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtil.shouldShowRationale(HtmlCurrencyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 拒绝权限申请
                    showToast("请手动打开相册权限");
                } else {// 第一次点击或不再询问，弹出窗口
                    ActivityCompat.requestPermissions(HtmlCurrencyActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                ImageUtil.openAlbum(HtmlCurrencyActivity.this);
            }
        }

        /**
         * 语音转文字
         */
        @JavascriptInterface
        public void onVoiceInputSearchPart(Object msg, final CompletionHandler<String> handler) {
            // The recognised text reaches this handler through uploadSpeech after the voice dialog
            // closes. The permission result for code 4 also calls startSpeech.
            handlerThis = handler;
            startSpeechIfAllowed(HtmlCurrencyActivity.this::startSpeech);
        }

        @JavascriptInterface
        public void onHalfScanPartQrCode(Object msg, final CompletionHandler<String> handler) {
            // Opens the full scan screen with the page's inner params and code 10000, so its
            // result comes back as a child page's would. The parsed message is kept for the code-8
            // permission path.
            handlerThis = handler;
            Logger.d("args---" + msg);
            Gson gson = new Gson();
            startNewPageJsonSingle = gson.fromJson((String) msg, StartNewPageJson.class);
            if (ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtil.shouldShowRationale(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)) {// 拒绝权限申请
                    showToast("请手动开启相机权限");
                } else {// 第一次点击或不再询问，弹出窗口
                    ActivityCompat.requestPermissions(HtmlCurrencyActivity.this, new String[]{
                            Manifest.permission.CAMERA}, 8);
                }
            } else {
                Intent intent = new Intent(HtmlCurrencyActivity.this, CaptureActivity.class);
                if (startNewPageJsonSingle != null) {
                    intent.putExtra("params", startNewPageJsonSingle.getParams());
                }
                startActivityForResult(intent, 10000);
            }
        }

        /**
         * 跳转拍照扫描二维码接口
         */
        @JavascriptInterface
        public void onScanPartQrCode(Object msg, final CompletionHandler<String> handler) {
            // A message that is not a string clears the old part details, so an earlier scan's
            // prefill is not reused.
            handlerThis = handler;
            if (msg != null && msg instanceof String) {
                Gson gson = new Gson();
                scanSingleVO = gson.fromJson((String) msg, ScanSingleVO.class);
            } else {
                scanSingleVO = null;
            }
            if (ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtil.shouldShowRationale(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)) {// 拒绝权限申请
                    showToast("请手动开启相机权限");
                } else {// 第一次点击或不再询问，弹出窗口
                    ActivityCompat.requestPermissions(HtmlCurrencyActivity.this, new String[]{
                            Manifest.permission.CAMERA}, 7);
                }
            } else {
                // Part name, number and warehouse prefill the single scan, and its result_string
                // comes back under code 204.
                Intent intent = new Intent(HtmlCurrencyActivity.this, CaptureSingleActivity.class);
                if (scanSingleVO != null) {
                    intent.putExtra("partName", scanSingleVO.getPartAliase());
                    intent.putExtra("partNumber", scanSingleVO.getPartNumber());
                    intent.putExtra("partWarehouse", scanSingleVO.getPositionName());
                }
                startActivityForResult(intent, 204);
            }
        }

        @JavascriptInterface
        public void onScanVin(Object msg, CompletionHandler<String> handler) {
            // The VIN camera answers under code 205 with an images extra, which goes to this
            // handler.
            handlerThis = handler;
            if (ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {// 权限未授权
                if (PermissionUtil.shouldShowRationale(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)) {// 拒绝权限申请
                    showToast("请手动开启相机权限");
                } else {// 第一次点击或不再询问，弹出窗口
                    ActivityCompat.requestPermissions(HtmlCurrencyActivity.this, new String[]{
                            Manifest.permission.CAMERA}, 6);
                }
            } else {
                Intent intent = new Intent(HtmlCurrencyActivity.this, CameraVinActivity.class);
                startActivityForResult(intent, 205);
            }
        }

        /**
         * 重新拍摄vin码
         */
        @JavascriptInterface
        public void onClickAfreshVinCamera(Object msg, CompletionHandler<String> handler) {
            // Opens the VIN camera directly. The result follows the same 205 path as onScanVin.
            handlerThis = handler;
            Intent intent = new Intent(HtmlCurrencyActivity.this, CameraVinActivity.class);
            startActivityForResult(intent, 205);
        }

        @JavascriptInterface
        public void showImgVerificationCode(Object msg, CompletionHandler<String> handler) {
            // Dialog work runs on the UI thread. The page gets "true" only when the dialog reports
            // success, and otherwise hears nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginCheckVerificationCodeDialog loginCheckVerificationCodeDialog = new LoginCheckVerificationCodeDialog(HtmlCurrencyActivity.this, new LoginCheckVerificationCodeDialog.DialogCallBack() {
                        @Override
                        public void onitemclick(boolean sure) {
                            if (sure) {
                                handler.complete("true");
                            }
                        }
                    });
                    loginCheckVerificationCodeDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void onBackHome(Object msg) {
            try {
                // msg must be a boxed integer, and the index extra is msg + 1, so 0 opens index 1.
                // Any other type throws ClassCastException, which is caught, and then the page
                // just closes.
                Logger.d("跳转到首页---" + (int) msg);
                Intent intent = new Intent(HtmlCurrencyActivity.this, MainNewActivity.class);
                intent.putExtra("index", (int) msg + 1);
                // isNeedBindShop is true when no Ls token is stored.
                intent.putExtra("isNeedBindShop", TextUtils.isEmpty(LoginUtil.getLsToken()));
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }

        @JavascriptInterface
        public void getImageBase64ByPath(Object msg, final CompletionHandler<String> handler) {
            Logger.d("getImageBase64ByPath--" + msg);
            // Any failure is only logged, so the page's call stays unanswered.
            try {
                Bitmap bitmap = ImageUtil.loadBitmap((String) msg);
                String base64 = ImageUtil.toBase64(bitmap);
                handler.complete(base64);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void updateUserInfo(Object msg) {
            // Only non-empty fields overwrite the stored profile. A non-empty wxId is stored as
            // the open id and also sets the last-login-was-WeChat flag.
            if (msg != null) {
                Logger.d((String) msg);
                Gson gson = new Gson();
                StartNewPageEditUserInfoJson startNewPageEditUserInfoJson = gson.fromJson((String) msg, StartNewPageEditUserInfoJson.class);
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

        @JavascriptInterface
        public void onClickUpdateApp(Object msg) {
            // Builds the version-check request and shows its dialog through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    params.put("version", AppVersionUtil.getVersionName(HtmlCurrencyActivity.this));
                    params.put("clientType", "android");
                    params.put("packageNo", "com.tenlanes.thinktank");
                    Call<CheckVersionVO> apiCall = initApiWharf(WharfApi.class)
                            .checkVersion(ParamsEncoder.encode(params));
                    requestEnqueue(apiCall, new ApiCallback<CheckVersionVO>() {

                        @Override
                        public void onFailure(Call<CheckVersionVO> call, Throwable e) {
                        }

                        @Override
                        public void onResponse(Call<CheckVersionVO> call, Response<CheckVersionVO> response) {
                            // A successful reply with updateFlag opens CheckVersionDialog with the
                            // new version, update notes, download URL and force flag. Without the
                            // flag the user is told the app is current, and an unsuccessful reply
                            // shows the server's message.
                            if (response.body().isSuccess()) {
                                if (response.body().getData() != null && response.body().getData().isUpdateFlag()) {
                                    new CheckVersionDialog(HtmlCurrencyActivity.this, response.body().getData().getNewVersion(),
                                            response.body().getData().getUpdateInfo(), response.body().getData().getDownloadUrl(),
                                            response.body().getData().isForceUpdate(), new CheckVersionDialog.DialogCallBack() {
                                        @Override
                                        public void onitemclick(String sure) {

                                        }
                                    }).show();
                                } else {
                                    showToast("已是最新版本");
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
            });
        }

        @JavascriptInterface
        public void onFinishCallBack(Object msg) {
            // Resets the page, then always returns msg as params with RESULT_OK. delta - 1 is
            // added only when msg parses with a nonzero delta, so delta 1 sends 0 and the caller
            // refreshes its page and stays open.
            Logger.d("onFinishCallBack--" + (String) msg);
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(final String retValue) {

                }
            });
            StartNewPageJson startNewPageJson = null;
            try {
                Gson gson = new Gson();
                startNewPageJson = gson.fromJson((String) msg, StartNewPageJson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (startNewPageJson != null && startNewPageJson.getDelta() != 0) {
                Intent intent = new Intent();
                intent.putExtra("params", (String) msg);
                intent.putExtra("delta", startNewPageJson.getDelta() - 1);
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("params", (String) msg);
                setResult(RESULT_OK, intent);
            }
            finish();
        }

        @JavascriptInterface
        public void onGetClipBoardVin(Object msg, CompletionHandler<String> handler) {
            // Answers at once with the code that ClipboardUtil finds on the clipboard.
            handler.complete(ClipboardUtil.getClipboardCode());
        }

        @JavascriptInterface
        public void onClickWeChatFollow(Object msg) {
            // Starts the messaging app's launcher activity by explicit component, then copies msg
            // to the clipboard. If the launch throws, the copy is skipped and the not-installed
            // toast appears.
            if (msg != null) {
                try {
                    Intent intent = new Intent();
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
        public void onClickWritePasteboard(Object msg) {
            // Copies msg to the clipboard as plain text. A non-string msg throws in the cast and
            // lands in the catch.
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
        public void onClickLocation(Object msg, CompletionHandler<String> handler) {
            // With both location grants, a new client starts at once. Otherwise code 3 prompts,
            // and the permission result starts the client. The address reaches this handler
            // through MyLocationListener.
            handlerThis = handler;
            if (ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {// 权限未授权
                if (PermissionUtil.shouldShowRationale(HtmlCurrencyActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {// 拒绝权限申请
                    showToast("请手动打开定位权限");
                } else {// 第一次点击或不再询问，弹出窗口
                    ActivityCompat.requestPermissions(HtmlCurrencyActivity.this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 3);
                }
            } else {
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                mLocationClient = new LocationClient(getApplicationContext());
                mLocationClient.registerLocationListener(new MyLocationListener());
                initLocation();
                mLocationClient.start();
                Logger.d("开始定位");
            }
        }

        @JavascriptInterface
        public void onClickSharePage(Object msg) {
            // shareType weixin, or any unknown value, gives scene 1, and friend gives 2. The app
            // launcher icon serves as the thumbnail.
            if (msg != null) {
                Logger.d((String) msg);
                Gson gson = new Gson();
                StartNewPageShareJson startNewPageShareJson = gson.fromJson((String) msg, StartNewPageShareJson.class);
                if (startNewPageShareJson != null) {
                    int mTargetScene = 1;
                    if (TextUtils.equals(startNewPageShareJson.getShareType(), "weixin")) {
                        mTargetScene = 1;
                    } else if (TextUtils.equals(startNewPageShareJson.getShareType(), "friend")) {
                        mTargetScene = 2;
                    }
                    Bitmap bitmap = BitmapFactory.decodeResource(HtmlCurrencyActivity.this.getResources(), R.mipmap.ic_launcher);
                    ShareUtil.share(HtmlCurrencyActivity.this, startNewPageShareJson.getShareUrl(), startNewPageShareJson.getShareTitle(), startNewPageShareJson.getShareContent(), bitmap, mTargetScene);
                }
            }
        }

        /**
         * 关闭当前页面，无返回参数
         */
        @JavascriptInterface
        public void onFinish(Object msg) {
            // Closes without setResult, so the caller sees a cancelled result and does not refresh
            // its page.
            Logger.d("关闭页面");
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(final String retValue) {

                }
            });
            finish();
        }

        @JavascriptInterface
        public void checkBuyCarFac(Object msg, final CompletionHandler<String> handler) {
            // Only epc users can be refused: they get "false" when their saved fac list is null or
            // empty. Every other user gets "true".
            if (TextUtils.equals("epc", LoginUtil.getSystemType())) { // 判断是不是epc用户
                if (LoginUtil.getUserFacListBean() == null || LoginUtil.getUserFacListBean().size() <= 0) { // 判断是否有品牌线
                    handler.complete("false");
                } else {
                    handler.complete("true");
                }
            } else {
                handler.complete("true");
            }
        }

        @JavascriptInterface
        public void onAlbumSearchPart(Object msg, final CompletionHandler<String> handler) {
            // Needs camera and storage access. With both, CameraDecodingActivity opens under code
            // 5000 and its bitmap comes back as Base64; without them, code 5 prompts.
            handlerThis = handler;
            if (ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HtmlCurrencyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) { // 判断相机和文件权限
                Intent intent = new Intent(HtmlCurrencyActivity.this, CameraDecodingActivity.class);
                startActivityForResult(intent, 5000);
            } else {
                // Only the camera permission is checked for a past denial, even though both
                // permissions are requested together.
                if (PermissionUtil.shouldShowRationale(HtmlCurrencyActivity.this, Manifest.permission.CAMERA)) {// 拒绝权限申请
                    showToast("请手动打开相机、文件夹权限");
                } else {// 第一次点击或不再询问，弹出窗口
                    ActivityCompat.requestPermissions(HtmlCurrencyActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                }
            }
        }

        /**
         * 错误提示
         */
        @JavascriptInterface
        public void onShowErrorToast(Object msg, final CompletionHandler<String> handler) {
            // Messages that are not strings are ignored, and the handler is never completed.
            try {
                if (msg != null && msg instanceof String) {
                    String content = (String) msg;
                    CustomToast.showCustomToast(HtmlCurrencyActivity.this, content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 语音播放
         */
        @JavascriptInterface
        public void onPlayVoiceAfterScan(Object msg, final CompletionHandler<String> handler) {
            // Each call builds a new SpeechHelper, which speaks the message after its delay.
            try {
                if (msg != null && msg instanceof String) {
                    SpeechHelper speechHelper = new SpeechHelper(HtmlCurrencyActivity.this);
                    speechHelper.speakDelayed((String) msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 通用提示
         */
        @JavascriptInterface
        public void onShowToast(Object msg) {
            // msg is cast straight to String, so a non-string message throws.
            showToast((String) msg);
        }

        /**
         * 开启等待动画
         */
        @JavascriptInterface
        public void onShowDialog(Object args) {
            // Dialog calls have to run on the UI thread. The guards make a repeated show or close
            // do nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }

        /**
         * 关闭等待动画
         */
        @JavascriptInterface
        public void onCloseDialog(Object args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }


        /**
         * 实时语音播放
         */
        @JavascriptInterface
        public void onPlayVoice(Object msg) {
            // Adds the text to the shared VoicePlayer's queue rather than speaking it right away.
            String content = (String) msg;
            Logger.d(content);
            VoicePlayer.getInstance().queueCharacter(content);
        }

        /**
         * 调起图片查询
         */
        @JavascriptInterface
        public void onDrawSearchPart(Object msg, final CompletionHandler<String> handler) {
            // The outer JSON's params field is itself JSON text, and it is parsed again into
            // StartNewPageDecodingJson. vin, enquiryId and car info go to QueryByImageActivity
            // under code 201, whose params come back through refreshFromLastPageData.
            if (msg != null) {
                handlerThis = handler;
                Gson gson = new Gson();
                String params = (String) msg;
                Logger.d(params);
                StartNewPageJson startNewPageJson = gson.fromJson(params, StartNewPageJson.class);
                if (startNewPageJson != null && !TextUtils.isEmpty(startNewPageJson.getParams())) {
                    StartNewPageDecodingJson startNewPageDecodingJson = gson.fromJson(startNewPageJson.getParams(), StartNewPageDecodingJson.class);
                    if (startNewPageDecodingJson != null) {
                        Intent intent = new Intent(HtmlCurrencyActivity.this, QueryByImageActivity.class);
                        intent.putExtra("vin", startNewPageDecodingJson.getVin());
                        intent.putExtra("enquiryId", startNewPageDecodingJson.getEnquiryId());
                        if (startNewPageDecodingJson.getCarInfo() != null) {
                            intent.putExtra("vehicleName", startNewPageDecodingJson.getCarInfo().getVehicleName());
                            intent.putExtra("models", startNewPageDecodingJson.getCarInfo().getModels());
                            intent.putExtra("modelYear", startNewPageDecodingJson.getCarInfo().getModelYear());
                            intent.putExtra("brandId", startNewPageDecodingJson.getCarInfo().getBrandId());
                            intent.putExtra("brandName", startNewPageDecodingJson.getCarInfo().getBrandName());
                            intent.putExtra("seriesId", startNewPageDecodingJson.getCarInfo().getSeriesId());
                            intent.putExtra("seriesName", startNewPageDecodingJson.getCarInfo().getSeriesName());
                            intent.putExtra("manufacturerId", startNewPageDecodingJson.getCarInfo().getManufacturerId());
                            intent.putExtra("modelCondition", startNewPageDecodingJson.getCarInfo().getModelCondition());
                            intent.putExtra("groupId", startNewPageDecodingJson.getCarInfo().getGroupId());
                            intent.putExtra("facType", startNewPageDecodingJson.getCarInfo().getFacType());
                        }
                        startActivityForResult(intent, 201);
                    }
                }
            }
        }

        /**
         * 手工解码
         */
        @JavascriptInterface
        public void onHandworkDecoding(Object msg, final CompletionHandler<String> handler) {
            // epc users need an auth code for the car's manufacturer before VinResultActivity
            // opens, while other users open it directly. Its enquiryId comes back under code 202.
            if (msg != null) {
                String param = (String) msg;
                Logger.d(param);
                Gson gson = new Gson();
                StartNewPageDecodingJson startNewPageDecodingJson = gson.fromJson(param, StartNewPageDecodingJson.class);
                if (startNewPageDecodingJson != null) {
                    handlerThis = handler;
                    Intent intent = new Intent(HtmlCurrencyActivity.this, VinResultActivity.class);
                    intent.putExtra("enquiryId", startNewPageDecodingJson.getEnquiryId());
                    intent.putExtra("enquiryPartId", startNewPageDecodingJson.getEnquiryPartId());
                    intent.putExtra("vin", startNewPageDecodingJson.getVin());
                    intent.putExtra("vinSource", startNewPageDecodingJson.getVinSource());
                    intent.putExtra("type", startNewPageDecodingJson.getType());
                    intent.putExtra("enquiryId", startNewPageDecodingJson.getEnquiryId());
                    if (startNewPageDecodingJson.getCarInfo() != null) {
                        intent.putExtra("vehicleName", startNewPageDecodingJson.getCarInfo().getVehicleName());
                        intent.putExtra("models", startNewPageDecodingJson.getCarInfo().getModels());
                        intent.putExtra("modelYear", startNewPageDecodingJson.getCarInfo().getModelYear());
                        intent.putExtra("brandId", startNewPageDecodingJson.getCarInfo().getBrandId());
                        intent.putExtra("brandName", startNewPageDecodingJson.getCarInfo().getBrandName());
                        intent.putExtra("seriesId", startNewPageDecodingJson.getCarInfo().getSeriesId());
                        intent.putExtra("seriesName", startNewPageDecodingJson.getCarInfo().getSeriesName());
                        intent.putExtra("manufacturerId", startNewPageDecodingJson.getCarInfo().getManufacturerId());
                        intent.putExtra("modelCondition", startNewPageDecodingJson.getCarInfo().getModelCondition());
                        intent.putExtra("groupId", startNewPageDecodingJson.getCarInfo().getGroupId());
                        intent.putExtra("facType", startNewPageDecodingJson.getCarInfo().getFacType());
                    }
                    if (TextUtils.equals("epc", LoginUtil.getSystemType())) {
                        // An epc user whose car info lacks a manufacturerId gets neither the
                        // screen nor the purchase dialog.
                        if (startNewPageDecodingJson.getCarInfo() != null && !TextUtils.isEmpty(startNewPageDecodingJson.getCarInfo().getManufacturerId())) {
                            List<FacListVO.ContentBean> facListBeanList = new ArrayList<>();
                            String facList = LoginUtil.getUserFacList();
                            Logger.d("facListStr----" + facList);
                            if (!TextUtils.isEmpty(facList)) {
                                //解析json
                                Gson gsonsss = new Gson();
                                Type type = new TypeToken<List<FacListVO.ContentBean>>() {
                                }.getType();
                                facListBeanList = gsonsss.fromJson(facList, type);
                            }
                            // manufacturerId is compared with each saved entry's pinYin field.
                            if (facListBeanList != null && facListBeanList.size() != 0) {
                                String mCurrentAuthCode = "";
                                // Among matching entries, selfBinding 1 wins at once and ends the
                                // loop, while selfBinding 0 records its code and keeps looking.
                                // For example, [{A, 0, x}, {A, 1, y}] gives y, and [{A, 0, x}]
                                // gives x.
                                for (int i = 0; i < facListBeanList.size(); i++) {
                                    if (TextUtils.equals(startNewPageDecodingJson.getCarInfo().getManufacturerId(), facListBeanList.get(i).getPinYin())) {
                                        if (facListBeanList.get(i).getSelfBinding() == 0) {
                                            mCurrentAuthCode = facListBeanList.get(i).getAuthCode();
                                        } else if (facListBeanList.get(i).getSelfBinding() == 1) {
                                            mCurrentAuthCode = facListBeanList.get(i).getAuthCode();
                                            break;
                                        }
                                    }
                                }
                                // No code means no access. The purchase dialog can open another
                                // bridge page at user/servicepayindex, and the loading dialog is
                                // closed before returning.
                                if (TextUtils.isEmpty(mCurrentAuthCode)) {
                                    SpannableStringBuilder spannableStringBuilderFac = new SpannableStringBuilder("该功能为专业EPC功能, 需购买套餐才可使用");
                                    NormalShowDialog normalShowDialogFac = new NormalShowDialog(HtmlCurrencyActivity.this, spannableStringBuilderFac, "", "去购买", "取消", false, new OnItemClickCallback() {
                                        @Override
                                        public void onitemclick(int position, int selected) {
                                            Intent intent = new Intent(HtmlCurrencyActivity.this, HtmlCurrencyActivity.class);
                                            intent.putExtra("url", "user/servicepayindex");
                                            intent.putExtra("nextTitle", "套餐年包购买");
                                            HtmlCurrencyActivity.this.startActivity(intent);
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onitemclick(int position, int selected) {
                                        }
                                    });
                                    normalShowDialogFac.show();
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    return;
                                }
                                startActivityForResult(intent, 202);
                            } else {
                                SpannableStringBuilder spannableStringBuilderFac = new SpannableStringBuilder("该功能为专业EPC功能, 需购买套餐才可使用");
                                NormalShowDialog normalShowDialogFac = new NormalShowDialog(HtmlCurrencyActivity.this, spannableStringBuilderFac, "", "去购买", "取消", false, new OnItemClickCallback() {
                                    @Override
                                    public void onitemclick(int position, int selected) {
                                        Intent intent = new Intent(HtmlCurrencyActivity.this, HtmlCurrencyActivity.class);
                                        intent.putExtra("url", "user/servicepayindex");
                                        intent.putExtra("nextTitle", "套餐年包购买");
                                        HtmlCurrencyActivity.this.startActivity(intent);
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onitemclick(int position, int selected) {
                                    }
                                });
                                normalShowDialogFac.show();
                            }
                        }
                    } else {
                        startActivityForResult(intent, 202);
                    }
                }
            }
            // Closes the loading dialog on every path that reaches the end, including calls with a
            // null message.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * 按车型查配件: 从主机厂起逐级选车型
         */
        @JavascriptInterface
        public void onStartCarType(Object msg) {
            startActivity(new Intent(HtmlCurrencyActivity.this, CarSelectTypeActivity.class));
        }

        /**
         * 配件选择: msg 为查询条件 (key, fac_number, facName, brand, brandName, grp, grpName, AuthID, isFromOe);
         * isFromOe 时选中的配件回传页面 (203)
         */
        @JavascriptInterface
        public void onStartPartSearch(Object msg, final CompletionHandler<String> handler) {
            // handlerThis is set before parsing, so the part chosen under code 203 reaches this
            // call's handler.
            handlerThis = handler;
            Map<String, JsonElement> map = new Gson().fromJson((String) msg, new TypeToken<Map<String, JsonElement>>() {
            }.getType());
            Intent intent = new Intent(HtmlCurrencyActivity.this, PartSearchResultListActivity.class);
            // Each top-level key becomes an extra with the same name. JSON booleans stay boolean,
            // other primitives become strings, and objects, arrays or null become JSON text. For
            // example, {"key":"abc","grp":12,"isFromOe":true} gives key "abc", grp "12" and
            // isFromOe true.
            for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isBoolean()) {
                    intent.putExtra(entry.getKey(), entry.getValue().getAsBoolean());
                } else { // numbers as the page wrote them
                    intent.putExtra(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString()
                            : String.valueOf(entry.getValue()));
                }
            }
            startActivityForResult(intent, 203);
        }

        @JavascriptInterface
        public void onStartQuoteInfo(Object msg) {
            // The quote detail page uses code 10000, so its params and delta follow the child-page
            // path in onActivityResult.
            String paramStr = (String) msg;
            Logger.d("params" + paramStr);
            Gson gson = new Gson();
            StartNewPageJson startNewPageJson = gson.fromJson(paramStr, StartNewPageJson.class);
            if (startNewPageJson != null) {
                Intent intent = new Intent(HtmlCurrencyActivity.this, HtmlQuoteDetailActivity.class);
                intent.putExtra("params", startNewPageJson.getParams());
                startActivityForResult(intent, 10000);
            }
        }

        @JavascriptInterface
        public void onCallPhone(Object msg) {
            if (msg != null) {
                String mobile = (String) msg;
                if (!TextUtils.isEmpty(mobile)) {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    startActivity(intent);
                }
            }
        }

        /**
         * 启动登录界面
         */
        @JavascriptInterface
        public void onStartLogin(Object msg) {
            // Resets the page data, then passes msg, or an empty string for input that is not a
            // string, to LoginUtil.onLoginOut.
            mainWebview.callHandler("resetPageData", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(final String retValue) {

                }
            });
            if (msg instanceof String) {
                LoginUtil.onLoginOut((String) msg);
            } else {
                LoginUtil.onLoginOut("");
            }
        }

        @JavascriptInterface
        public void onClickPreviewPhoto(Object args) {
            // Only entries whose base64OrUrl is url are shown. The start position and the
            // watermark name are both taken from the first entry of the list.
            if (args != null) {
                String params = (String) args;
                Logger.d(params);
                Gson gson = new Gson();
                Type type = new TypeToken<List<ShowBigImageDialog.BigImageBean>>() {
                }.getType();
                List<ShowBigImageDialog.BigImageBean> list = gson.fromJson(params, type);
                if (list != null && list.size() > 0) {
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.equals("url", list.get(i).getBase64OrUrl())) {
                            imageList.add(list.get(i).getUrl());
                        }
                    }
                    Intent intent = new Intent(HtmlCurrencyActivity.this, HtmlShowBigImageByUrlActivity.class);
                    intent.putExtra("imgList", imageList);
                    intent.putExtra("position", list.get(0).getIndex());
                    if (!TextUtils.isEmpty(list.get(0).getShopWatermarkName())) {
                        intent.putExtra("image_is_show_shop_name", list.get(0).getShopWatermarkName());
                    }
                    startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void onChat(Object args) {
            String content = (String) args;
            Logger.d(content);
            StartNewPageJson startNewPageJson = new Gson().fromJson(content, StartNewPageJson.class);
            // type 0 opens a one-to-one chat, type 1 a group chat, and other types do nothing. An
            // empty id is ignored.
            if (startNewPageJson != null && !TextUtils.isEmpty(startNewPageJson.getId())) {

                if (startNewPageJson.getType() == 0) {
                    MyChatActivity.navToChat(HtmlCurrencyActivity.this, startNewPageJson.getId());
                } else if (startNewPageJson.getType() == 1) {
                    MyChatGroupActivity.navToChatGroup(HtmlCurrencyActivity.this, startNewPageJson.getId());
                }
            }
        }

        /**
         * 代付
         */
        @JavascriptInterface
        public void onPaymentOnBehalf(Object args) {
            // Passes the inner params to SharePayImageActivity, and no result is expected.
            if (args != null) {
                String params = (String) args;
                Logger.d(params);
                StartNewPageJson startNewPageJson = new Gson().fromJson(params, StartNewPageJson.class);
                Intent intent = new Intent(HtmlCurrencyActivity.this, SharePayImageActivity.class);
                intent.putExtra("params", startNewPageJson.getParams());
                startActivity(intent);
            }
        }

        /**
         * 微信支付宝充值
         */
        @JavascriptInterface
        public void onClickBeanPay(Object args, final CompletionHandler<String> handler) {
            // payType chooses between the mini-program path and the alipays URI. Any other payType
            // does nothing and never completes the handler.
            if (args != null) {
                String params = (String) args;
                Logger.d(params);
                StartNewPageJson startNewPageJson = new Gson().fromJson(params, StartNewPageJson.class);
                if (startNewPageJson != null) {
                    Logger.d("startNewPageJson------" + new Gson().toJson(startNewPageJson));
                    if (TextUtils.equals(startNewPageJson.getPayType(), "weixinpayMobilePlugin")) {
                        api = WXAPIFactory.createWXAPI(HtmlCurrencyActivity.this, AppConstants.WX_APP_ID);
                        if (!isWxAppInstalled()) {
                            showToast("请安装微信");
                            return;
                        }
                        // key is the encoded payParam with newlines removed, because Base64-style
                        // output can contain them. For example, url pages/pay with orderType 3
                        // gives pages/pay?form=3&canBack=1&key= followed by the key.
                        String key = JsonEncodeUtil.encode(startNewPageJson.getPayParam()).replaceAll("\n", "");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = startNewPageJson.getAppid(); // 填小程序原始id
                        req.path = startNewPageJson.getUrl() + String.format("?form=%1$s&canBack=1&key=",
                                startNewPageJson.getOrderType()) + key;                  //拉起小程序页面的可带参路径
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                        api.sendReq(req);
                        // The page gets the key right after the launch request is sent, not after
                        // the payment finishes.
                        handler.complete(key);
                        Logger.d("key----" + key);
                    } else if (TextUtils.equals(startNewPageJson.getPayType(), "alipayMobilePlugin")) {
                        try {
                            boolean isWhat = checkAliPayInstalled(HtmlCurrencyActivity.this);
                            if (!isWhat) {
                                showToast("请安装支付宝");
                                return;
                            }
                            // The page gets payParam unchanged, while the URI carries form,
                            // canBack and key encoded as one value. For example,
                            // form=3&canBack=1&key=abc becomes form%3D3%26canBack%3D1%26key%3Dabc
                            // after page=...?.
                            String key = startNewPageJson.getPayParam();
                            handler.complete(key);
                            Logger.d("key----" + key);
                            String keyParam = "form=" + startNewPageJson.getOrderType() + "&canBack=1&key=" + startNewPageJson.getPayParam();
                            String keyParamEnd = URLEncoder.encode(keyParam, "UTF-8");
                            String url = String.format("alipays://platformapi/startapp?appId=%1$s&page=%2$s?",
                                    startNewPageJson.getAppid(),
                                    startNewPageJson.getUrl()) + keyParamEnd;
                            Logger.d(url);
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void onClickBindWX(Object args, final CompletionHandler<String> handler) {
            // Starts an authorisation request. A non-empty code goes to the page as {"code": ...},
            // and an empty one shows a failure toast and leaves the page unanswered.
            WXEntryActivity.requestAuth(HtmlCurrencyActivity.this, WXEntryActivity.createWxApi(HtmlCurrencyActivity.this, AppConstants.WX_APP_ID), new OnCallListener() {
                @Override
                public void onCall(String code) {
                    if (!TextUtils.isEmpty(code)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("code", code);
                        handler.complete(new Gson().toJson(params));
                    } else {
                        showToast("微信绑定失败");
                    }
                }
            });
        }

        /**
         * 测试JsBridge
         */
        @JavascriptInterface
        public Object testSyn(Object msg) {
            // Synchronous bridge call whose return value goes straight back to the script as the
            // result of its call.
            Logger.d("我调用了，是同步调用");
            return msg;
        }

        @JavascriptInterface
        public void uploadSessionData(Object msg) {
            // Each non-empty key of the flat JSON object is stored in SessionStore with its string
            // value. Malformed JSON is swallowed, and the page gets no reply either way.
            if (msg != null && msg instanceof String) {
                Logger.d("uploadSessionData----" + msg);
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Map<String, String> map = gson.fromJson((String) msg, type);
                    Set paramSet = map.entrySet();
                    Iterator itParam = paramSet.iterator();
                    while (itParam.hasNext()) {
                        Map.Entry entry = (Map.Entry) itParam.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if (!TextUtils.isEmpty(key)) {
                            SessionStore.put(HtmlCurrencyActivity.this, key, value);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        @JavascriptInterface
        public void downSessionData(Object msg, CompletionHandler<String> handler) {
            // Returns the stored value for key msg, with an empty string as the default. A message
            // that is not a string leaves the call unanswered.
            if (msg != null && msg instanceof String) {
                Logger.d("downSessionData----" + msg);
                handler.complete((String) SessionStore.get(HtmlCurrencyActivity.this, (String) msg, ""));
            }
        }

        @JavascriptInterface
        public void showBtnTipCount(Object msg) {
            // index 1, 2 or 3 selects the badge over the matching right button. Count 0 hides it,
            // counts up to 99 show the number and larger counts show 99+, so
            // {"index":2,"count":150} shows 99+ over btnText1.
            if (msg != null) {
                try {
                    Logger.d((String) msg);
                    Gson gson = new Gson();
                    // The same JSON bean as updateUserInfo is reused here only for its index and
                    // count fields.
                    StartNewPageEditUserInfoJson tipCountJson = gson.fromJson((String) msg, StartNewPageEditUserInfoJson.class);
                    if (tipCountJson != null) {
                        if (tipCountJson.getIndex() == 1) {
                            if (tipCountJson.getCount() == 0) {
                                // Badge changes are posted to the UI thread because bridge calls
                                // arrive on a background thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBtnCount.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBtnCount.setVisibility(View.VISIBLE);
                                        if (tipCountJson.getCount() > 99) {
                                            tvBtnCount.setText("99+");
                                        } else {
                                            tvBtnCount.setText(String.valueOf(tipCountJson.getCount()));
                                        }
                                    }
                                });
                            }
                        } else if (tipCountJson.getIndex() == 2) {
                            if (tipCountJson.getCount() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBtnCount1.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBtnCount1.setVisibility(View.VISIBLE);
                                        if (tipCountJson.getCount() > 99) {
                                            tvBtnCount1.setText("99+");
                                        } else {
                                            tvBtnCount1.setText(String.valueOf(tipCountJson.getCount()));
                                        }
                                    }
                                });
                            }
                        } else if (tipCountJson.getIndex() == 3) {
                            if (tipCountJson.getCount() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBtnCount2.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBtnCount2.setVisibility(View.VISIBLE);
                                        if (tipCountJson.getCount() > 99) {
                                            tvBtnCount2.setText("99+");
                                        } else {
                                            tvBtnCount2.setText(String.valueOf(tipCountJson.getCount()));
                                        }
                                    }
                                });
                            }
                        } else {
                            // Any other index is ignored without touching the badges.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
