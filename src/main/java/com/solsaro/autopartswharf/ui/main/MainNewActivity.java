package com.solsaro.autopartswharf.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.CarApplication;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.chatim.util.BusinessTransType;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.login.LoginAutoActivity;
import com.solsaro.autopartswharf.ui.login.LoginEmpyActivity;
import com.solsaro.autopartswharf.ui.login.LoginWechatActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.CheckVersionVO;
import com.solsaro.autopartswharf.vo.LoginCodeVO;
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.vo.LoginGetShopInfoVO;
import com.solsaro.autopartswharf.vo.MainAdVO;
import com.solsaro.autopartswharf.vo.MainMessageFilterListVO;
import com.solsaro.autopartswharf.vo.MainNewUserInfoVO;
import com.solsaro.autopartswharf.vo.OrderInitSysBean;
import com.solsaro.autopartswharf.vo.RefreshUserTokenVO;
import com.solsaro.autopartswharf.widget.CheckVersionDialog;
import com.solsaro.autopartswharf.widget.LoginCheckShopPhoneDialog;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.solsaro.autopartswharf.widget.MainShowGuideDialog;
import com.solsaro.autopartswharf.widget.NormalShowDialog;
import com.google.gson.Gson;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tenlanes.thinktank.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.AdApi;
import api.ParamsEncoder;
import api.WharfApi;

import callback.ApiCallback;
import callback.OnItemClickCallback;

import network.ApiInitializer;
import network.ApiServiceFactory;

import log.Logger;

import app.util.AppVersionUtil;
import app.util.ClipboardUtil;
import app.util.CodeCountDownTimer;
import app.util.FacDialogHelper;
import util.HarmonyUtil;
import util.ImgServerUtil;
import util.NotificationUtil;
import app.util.ResultDecoder;
import app.util.SessionStore;
import app.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainNewActivity extends BaseActivity {

    /**
     * Tab constants index both buts and fragments. Their order must match the fragments array
     * built in initUI.
     */
    public static final int TAB_QUERY = 0;
    public static final int TAB_QUOTE = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_CAR = 3;
    public static final int TAB_MY = 4;

    @BindView(R.id.btn_main)
    TextView btnMain;
    @BindView(R.id.btn_quote)
    TextView btnQuote;
    @BindView(R.id.btn_message)
    TextView btnMessage;
    @BindView(R.id.btn_car)
    TextView btnCar;
    @BindView(R.id.btn_my)
    TextView btnMy;
    @BindView(R.id.btn_container_main)
    RelativeLayout btnContainerMain;
    @BindView(R.id.btn_container_quote)
    RelativeLayout btnContainerQuote;
    @BindView(R.id.btn_container_message)
    RelativeLayout btnContainerMessage;
    @BindView(R.id.btn_container_car)
    RelativeLayout btnContainerCar;
    @BindView(R.id.btn_container_my)
    RelativeLayout btnContainerMy;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.unread_msg_number)
    TextView unreadMsgNumber;
    //fragment标识
    private int index;
    //当前的fragment的index
    private int currentTabIndex;
    private TextView[] buts;
    private Fragment[] fragments;
    private boolean isFrist = true;
    private LoginCheckShopPhoneDialog loginCheckShopPhoneDialog;
    private MainQueryFragment mainQueryFragment;
    private MainQuoteFragment mainQuoteFragment;
    private MainMessageFragment mainMessageFragment;
    private MainCarFragment mainCarFragment;
    private MainMyFragment mainMyFragment;
    private V2TIMAdvancedMsgListener advancedMsgListener;
    /**
     * Message what 1 sends a verification code using the userPhone and textView fields.
     * getPhoneCodeCheck sets both before it posts the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getPhoneCode(textView, userPhone);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initUI, and initUI runs before initBtn, because initBtn calls
        // clickTab, which reads the fragments array that initUI fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        fullScreen(this);
        initUI();
        initBtn();
        selectIndexTab(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the shop selection page from getBindEpcList. Loading continues only
        // when it returns RESULT_OK with data.
        if (data != null && resultCode == RESULT_OK && requestCode == 100) {
            getFacAndImgServer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to every non-null fragment in the returned list. A null
        // list means there is nothing to forward.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void initBtn() {
        buts = new TextView[5];
        buts[TAB_QUERY] = findViewById(R.id.btn_main);
        buts[TAB_QUERY].setOnClickListener(new MainOnClickListener());
        buts[TAB_QUOTE] = findViewById(R.id.btn_quote);
        buts[TAB_QUOTE].setOnClickListener(new MainOnClickListener());
        buts[TAB_MESSAGE] = findViewById(R.id.btn_message);
        buts[TAB_MESSAGE].setOnClickListener(new MainOnClickListener());
        buts[TAB_CAR] = findViewById(R.id.btn_car);
        buts[TAB_CAR].setOnClickListener(new MainOnClickListener());
        buts[TAB_MY] = findViewById(R.id.btn_my);
        buts[TAB_MY].setOnClickListener(new MainOnClickListener());
        index = TAB_QUERY;
        clickTab(index);
        buts[TAB_QUERY].setSelected(true);
    }

    private void initUI() {
        initImsdk();
        mainQueryFragment = new MainQueryFragment();
        mainQuoteFragment = new MainQuoteFragment();
        mainMessageFragment = new MainMessageFragment();
        mainCarFragment = new MainCarFragment();
        mainMyFragment = new MainMyFragment();
        fragments = new Fragment[]{mainQueryFragment, mainQuoteFragment, mainMessageFragment, mainCarFragment, mainMyFragment};
        // Places the query fragment in the container at startup, so tab 0 is showing before any
        // click.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mainQueryFragment).hide(mainQuoteFragment).commit();
        // The isNeedBindShop extra picks the shop binding flow. Without it, only the user token is
        // refreshed.
        if (getIntent().getBooleanExtra("isNeedBindShop", false)) {
            getBindEpcList();
        } else {
            refreshUserToken();
        }
        // These are the same status bar flags clickTab uses for the query tab, which is the tab
        // shown first.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 刷新用户token
     */
    private void refreshUserToken() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", LoginUtil.getUserMobile());
        map.put("platform", "1");
        // osInfo is "Harmony" plus the Harmony version on HarmonyOS, otherwise "ANDROID" plus the
        // release, for example "ANDROID 12". platform is always "1".
        if (HarmonyUtil.isHarmonyOs()) {
            map.put("osInfo", "Harmony " + HarmonyUtil.getHarmonyVersion());
        } else {
            map.put("osInfo", "ANDROID " + Build.VERSION.RELEASE);
        }
        requestEnqueue(initApiWharf(WharfApi.class).refreshUserToken(ParamsEncoder.encode(map)), new ApiCallback<RefreshUserTokenVO>() {
            @Override
            public void onFailure(Call<RefreshUserTokenVO> call, Throwable throwable) {
                Logger.d("刷新token界面返回失败");
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call<RefreshUserTokenVO> call,
                                   Response<RefreshUserTokenVO> response) {
                if (!response.body().isSuccess()) {
                    // A failed token refresh shows the server message and does not change the
                    // login state.
                    showToast(response.body().getMsg());
                }
                Logger.d("刷新token界面返回成功" + response.code());
            }

            @Override
            public void onFinal() {
            }
        });
    }

    private void initgetAd() {
        ApiInitializer.init();
        AdApi adApi = ApiServiceFactory.getInstance().create(AdApi.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ProjectCode", "P00001");
        map.put("AdvSystem", "DIC020015");
        adApi.getMainAd(ParamsEncoder.encode(map)).enqueue(new Callback<MainAdVO>() {
            @Override
            public void onFailure(Call<MainAdVO> call, Throwable throwable) {
                // A failed ad request clears the splash image.
                LoginUtil.setSplashImage("");
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call<MainAdVO> call, Response<MainAdVO> response) {
                // Only a successful response with status "1" and at least one content item sets
                // the splash image. Only the first item's image and duration are used. Other
                // responses clear it to "" with duration 0.
                if (response.isSuccessful() && response.body() != null && TextUtils.equals("1", response.body().getStatus())) {
                    if (response.body() != null && response.body().getContent() != null) {
                        if (response.body().getContent().size() > 0) {
                            LoginUtil.setSplashImage(response.body().getContent().get(0).getAdvContentNew());
                            LoginUtil.setSplashImageDuration(response.body().getContent().get(0).getAdvDuration());
                        } else {
                            LoginUtil.setSplashImage("");
                            LoginUtil.setSplashImageDuration(0);
                        }
                    } else {
                        LoginUtil.setSplashImage("");
                        LoginUtil.setSplashImageDuration(0);
                    }
                } else {
                    LoginUtil.setSplashImage("");
                    LoginUtil.setSplashImageDuration(0);
                }
            }
        });
    }

    private void getBindEpcList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", LoginUtil.getUserMobile());
        map.put("appVersion", AppVersionUtil.getVersionName(MainNewActivity.this));
        map.put("platform", "1");
        if (HarmonyUtil.isHarmonyOs()) {
            map.put("osInfo", "Harmony " + HarmonyUtil.getHarmonyVersion());
        } else {
            map.put("osInfo", "ANDROID " + Build.VERSION.RELEASE);
        }
        requestEnqueue(initApiWharf(WharfApi.class).getBindEpcList(ParamsEncoder.encode(map)), new ApiCallback<LoginGetShopInfoVO>() {
            @Override
            public void onFailure(Call<LoginGetShopInfoVO> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<LoginGetShopInfoVO> call, Response<LoginGetShopInfoVO> response) {
                if (response.body().isSuccess() && response.body().getData() != null) {
                    List<LoginGetShopInfoVO.DataBean> dataBeans = response.body().getData();
                    // Binds directly only when exactly one shop comes back and its admin phone
                    // equals the user's mobile. Zero shops, several shops, or a different admin
                    // all go to the shop selection page.
                    if (dataBeans.size() == 1) {
                        LoginGetShopInfoVO.DataBean dataBean = dataBeans.get(0);
                        if (TextUtils.equals(LoginUtil.getUserMobile(), dataBean.getAdminPhone())) {
                            // Direct bind sends an empty verify code and isValidFlag false, since
                            // no code dialog was shown.
                            bindShop(dataBean, "", false, null);
                        } else {
                            String osInfo = "";
                            if (HarmonyUtil.isHarmonyOs()) {
                                osInfo = "Harmony " + HarmonyUtil.getHarmonyVersion();
                            } else {
                                osInfo = "ANDROID " + Build.VERSION.RELEASE;
                            }
                            Map<String, Object> params = new HashMap<String, Object>();
                            Map<String, Object> requestMap = new HashMap<String, Object>();
                            requestMap.put("userPhone", LoginUtil.getUserMobile());
                            requestMap.put("platform", "1");
                            requestMap.put("appVersion", AppVersionUtil.getVersionName(MainNewActivity.this));
                            requestMap.put("osInfo", osInfo);
                            params.put("userData", requestMap);
                            Intent intent = new Intent(MainNewActivity.this, HtmlCurrencyActivity.class);
                            intent.putExtra("url", "main/confirmjoinshop");
                            intent.putExtra("nextTitle", "选择店铺");
                            intent.putExtra("isFullScreen", false);
                            intent.putExtra("isNotShowTitle", false);
                            // isNotCanback is set so the user cannot back out of choosing a shop.
                            // The result returns with request code 100 to onActivityResult.
                            intent.putExtra("isNotCanback", true);
                            intent.putExtra("params", new Gson().toJson(params));
                            startActivityForResult(intent, 100);
                        }
                    } else {
                        String osInfo = "";
                        if (HarmonyUtil.isHarmonyOs()) {
                            osInfo = "Harmony " + HarmonyUtil.getHarmonyVersion();
                        } else {
                            osInfo = "ANDROID " + Build.VERSION.RELEASE;
                        }
                        Map<String, Object> params = new HashMap<String, Object>();
                        Map<String, Object> requestMap = new HashMap<String, Object>();
                        requestMap.put("userPhone", LoginUtil.getUserMobile());
                        requestMap.put("platform", "1");
                        requestMap.put("appVersion", AppVersionUtil.getVersionName(MainNewActivity.this));
                        requestMap.put("osInfo", osInfo);
                        params.put("userData", requestMap);
                        Intent intent = new Intent(MainNewActivity.this, HtmlCurrencyActivity.class);
                        intent.putExtra("url", "main/confirmjoinshop");
                        intent.putExtra("nextTitle", "选择店铺");
                        intent.putExtra("isFullScreen", false);
                        intent.putExtra("isNotShowTitle", false);
                        intent.putExtra("isNotCanback", true);
                        intent.putExtra("params", new Gson().toJson(params));
                        startActivityForResult(intent, 100);
                    }
                } else {
                    // A failed or empty shop lookup ends this screen and sends the user back to
                    // LoginAutoActivity.
                    showToast(response.body().getMsg());
                    finish();
                    Intent intent = new Intent(MainNewActivity.this, LoginAutoActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFinal() {
            }
        });
    }

    private void getFacAndImgServer() {
        // Both tokens must be present. If either is empty the user is logged out and nothing else
        // loads.
        if (TextUtils.isEmpty(LoginUtil.getToken()) || TextUtils.isEmpty(LoginUtil.getLsToken())) {
            LoginUtil.onLoginOut("");
            return;
        }
        // For system type "epc" the query fragment loads only after the FacDialogHelper callback
        // fires. Other types load at once.
        if (TextUtils.equals(LoginUtil.getSystemType(), "epc")) {
            FacDialogHelper.show(this, new FacDialogHelper.FacDialogCallback() {
                @Override
                public void onFinish() {
                    mainQueryFragment.initData(false);
                }
            });
        } else {
            mainQueryFragment.initData(false);
        }
        ImgServerUtil.load();
        getMainData();
        getIMUserSign(LoginUtil.getTimUserId());
        checkUpdate();
        initgetAd();
        // The guide flag is set right after show, so the guide appears only once whatever the user
        // picks.
        if (!LoginUtil.getMainGuideIsShow()) {
            new MainShowGuideDialog(this, R.mipmap.img_main_guide_a, new MainShowGuideDialog.DialogCallBack() {
                @Override
                public void onitemclick(boolean isNotShow) {
                }
            }).show();
            LoginUtil.setMainGuideIsShow(true);
        }
    }

    private void bindNewShop(LoginCheckShopPhoneDialog loginCheckShopPhoneDialog) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", LoginUtil.getUserMobile());
        map.put("appVersion", AppVersionUtil.getVersionName(MainNewActivity.this));
        map.put("platform", "1");
        if (HarmonyUtil.isHarmonyOs()) {
            map.put("osInfo", "Harmony " + HarmonyUtil.getHarmonyVersion());
        } else {
            map.put("osInfo", "ANDROID " + Build.VERSION.RELEASE);
        }
        requestEnqueue(initApiWharf(WharfApi.class).bindNewShop(ParamsEncoder.encode(map)), new ApiCallback<LoginCodeVO>() {
            @Override
            public void onFailure(Call<LoginCodeVO> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<LoginCodeVO> call, Response<LoginCodeVO> response) {
                // After a new shop is opened, the dialog is closed and the user is logged out so
                // they log in again with the new shop.
                if (response.body().isSuccess()) {
                    showToast("新店铺开启成功，请重新登录");
                    if (loginCheckShopPhoneDialog != null && loginCheckShopPhoneDialog.isShowing()) {
                        loginCheckShopPhoneDialog.dismiss();
                    }
                    LoginUtil.onLoginOut("");
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFinal() {
            }
        });
    }

    private void bindShop(LoginGetShopInfoVO.DataBean dataBean, String code, boolean isShowDialog, LoginCheckShopPhoneDialog loginCheckShopPhoneDialog) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", LoginUtil.getUserMobile());
        map.put("adminPhone", dataBean.getAdminPhone());
        map.put("projectCode", dataBean.getProjectCode());
        map.put("areaCode", dataBean.getAreaCode());
        map.put("companyCode", dataBean.getCompanyCode());
        map.put("epcName", dataBean.getCompanyName());
        map.put("userId", dataBean.getUserId());
        map.put("userName", dataBean.getUserName());
        map.put("url", dataBean.getServerUri());
        map.put("verifyCode", code);
        // isValidFlag tells the server whether a code dialog was shown. verifyCode is empty when
        // it was not.
        map.put("isValidFlag", isShowDialog);
        map.put("platform", "1");
        map.put("systemType", dataBean.getSystemType());
        map.put("parentMerchantId", dataBean.getParentMerchantId());
        if (HarmonyUtil.isHarmonyOs()) {
            map.put("osInfo", "Harmony " + HarmonyUtil.getHarmonyVersion());
        } else {
            map.put("osInfo", "ANDROID " + Build.VERSION.RELEASE);
        }
        requestEnqueue(initApiWharf(WharfApi.class).bindShop(ParamsEncoder.encode(map)), new ApiCallback<LoginCodeVO>() {
            @Override
            public void onFailure(Call<LoginCodeVO> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<LoginCodeVO> call, Response<LoginCodeVO> response) {
            }

            @Override
            public void onFinal() {
            }
        });
    }

    /**
     * Static and given the application context, so the IM SDK and notification helper hold no
     * reference to this activity. Any exception is caught, so startup continues without IM.
     */
    private static void initImsdk() {
        try {
            V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
            v2TIMSDKConfig.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);
            // 初始化SDK
            V2TIMManager.getInstance().initSDK(CarApplication.getContext(), 1400339730, v2TIMSDKConfig, null);
            NotificationUtil.getInstance().init(CarApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMessageNum() {
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
                Logger.d("initConversationListener开始监听");

            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
                Logger.d("onSyncServerFinish 监听结束");
            }

            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();

            }

            // New or changed conversations reload the message fragment list, when it exists, and
            // recount the badge.
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                if (mainMessageFragment != null) {
                    mainMessageFragment.loadAllConversation(false);
                    Logger.d("onNewConversation--------------------------");
                }
                getTotalUnReadMessage();
                Logger.d("onNewConversation 有新消息");
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                if (mainMessageFragment != null) {
                    mainMessageFragment.loadAllConversation(false);
                    Logger.d("onConversationChanged--------------------------");
                }
                Logger.d("onConversationChanged " + conversationList.size());
                getTotalUnReadMessage();
            }

            // The SDK total is only logged. The badge uses the filtered count from
            // getTotalUnReadMessage instead.
            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                super.onTotalUnreadMessageCountChanged(totalUnreadCount);
                Logger.d("onTotalUnreadMessageCountChanged ");
            }
        });
        getTotalUnReadMessage();
        onMessageUpdate();
    }

    /**
     * Badge total is the unread count of the group conversations whose group id the server lists
     * as an enquiry group, plus systemNum. Example: groups A with 3 unread and B with 5, only A
     * listed, systemNum 2, gives 5.
     */
    private void getFilterGroup(List<V2TIMConversation> v2TIMConversations, int systemNum) {
        String chatTimIds = "";
        for (int i = 0; i < v2TIMConversations.size(); i++) {
            // Joins the group ids with commas. For ids g1 and g2 this gives "g1,g2," and the
            // trailing comma is cut below to "g1,g2". An empty list leaves an empty string, which
            // is sent as is.
            chatTimIds = chatTimIds + v2TIMConversations.get(i).getGroupID() + ",";
        }
        if (!TextUtils.isEmpty(chatTimIds)) {
            chatTimIds = chatTimIds.substring(0, chatTimIds.length() - 1);
        }
        WharfApi wharfApi = initApiWharf(WharfApi.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("chatTimIds", chatTimIds);
        wharfApi.getMessageFilterList(ParamsEncoder.encode(map)).enqueue(new Callback<MainMessageFilterListVO>() {
            @Override
            public void onFailure(Call<MainMessageFilterListVO> call, Throwable throwable) {

            }

            @Override
            public void onResponse(Call<MainMessageFilterListVO> call, Response<MainMessageFilterListVO> response) {
                // Only a successful response with status 200 uses the filter. Any other response
                // shows the system count alone. A null data or enquiry list leaves the badge
                // unchanged.
                if (response.isSuccessful() && response.body().isSuccess() && response.body().getStatus() == 200) {
                    if (response.body().getData() != null) {
                        if (response.body().getData().getEnquiryGroupList() != null) {
                            List<String> enquiryGroupIds = new ArrayList<>();
                            for (int j = 0; j < response.body().getData().getEnquiryGroupList().size(); j++) {
                                enquiryGroupIds.add(response.body().getData().getEnquiryGroupList().get(j).getTimId());
                            }
                            int total = 0;
                            for (int i = 0; i < v2TIMConversations.size(); i++) {
                                if (!TextUtils.isEmpty(v2TIMConversations.get(i).getGroupID()) && enquiryGroupIds.contains(v2TIMConversations.get(i).getGroupID())) {
                                    total = total + v2TIMConversations.get(i).getUnreadCount();
                                }
                            }
                            total = total + systemNum;
                            showUnreadCount(total);
                        }
                    }
                } else {
                    showUnreadCount(systemNum);
                }
            }
        });
    }

    private void getIMUserSign(String identifier) {
        // No IM login is attempted without an identifier.
        if (TextUtils.isEmpty(identifier)) return;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("identifier", identifier);
        requestEnqueue(initApiWharf(WharfApi.class).getImUserSig(ParamsEncoder.encode(params)), new ApiCallback<OrderInitSysBean>() {
            @Override
            public void onFailure(Call<OrderInitSysBean> call, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call<OrderInitSysBean> call, Response<OrderInitSysBean> response) {
                if (response.isSuccessful()) {
                    OrderInitSysBean resVo = response.body();
                    // Only result code "10001" proceeds to IM login. Any other code is ignored
                    // without a message.
                    if (resVo.getResultCode().equals("10001")) {
                        String encodedUserSig = resVo.getResultContent();
                        if (!TextUtils.isEmpty(encodedUserSig)) {
                            String userSign = ResultDecoder.decode(encodedUserSig);
                            // Drops the first and last character of the decoded value before
                            // storing and logging in. Example: a 10 character value gives 8. The
                            // decoded value needs at least two characters or substring throws.
                            LoginUtil.setIMUserSig(userSign.substring(1, userSign.length() - 1));
                            loginTencentIm(identifier, userSign.substring(1, userSign.length() - 1));
                        } else {
                            showToast(resVo.getResultMsg());
                        }
                    }
                }
            }

            @Override
            public void onFinal() {
            }
        });
    }

    private void loginTencentIm(String loginUserName, String imUserSig) {
        Logger.d("消息imId----" + loginUserName);
        V2TIMManager.getInstance().login(loginUserName, imUserSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.d("消息登录成功");
                // Conversation and message listeners are set up only after IM login succeeds.
                initMessageNum();
                // A message tab shown before the login found no conversations: it loads them now.
                if (mainMessageFragment.getView() != null) {
                    mainMessageFragment.loadAllConversation(true);
                }
                // Each stored push registration id is sent to the IM offline push manager
                // separately. An empty id is skipped, and one failure does not affect the others.
                String miRegId = (String) SessionStore.get(MainNewActivity.this, "miRegId", "");
                if (!TextUtils.isEmpty(miRegId)) {
                    V2TIMOfflinePushConfig miConfig = new V2TIMOfflinePushConfig(27251, miRegId);// 27251 对应小米推送配置界面中的 business-id
                    V2TIMManager.getOfflinePushManager().setOfflinePushConfig(miConfig, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.d("setOfflinePushToken success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.d("setOfflinePushToken err code = " + code);
                        }
                    });
                }
                String huaweiRegId = (String) SessionStore.get(MainNewActivity.this, "huaweiRegId", "");
                if (!TextUtils.isEmpty(huaweiRegId)) {
                    V2TIMOfflinePushConfig huaweiConfig = new V2TIMOfflinePushConfig(27252, huaweiRegId);// 27252 对应华为推送配置界面中的 business-id
                    V2TIMManager.getOfflinePushManager().setOfflinePushConfig(huaweiConfig, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.d("setOfflinePushToken success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.d("setOfflinePushToken err code = " + code);

                        }
                    });
                }
                String vivoRegId = (String) SessionStore.get(MainNewActivity.this, "vivoRegId", "");
                if (!TextUtils.isEmpty(vivoRegId)) {
                    V2TIMOfflinePushConfig vivoConfig = new V2TIMOfflinePushConfig(27253, vivoRegId);// 27253 对应vivo推送配置界面中的 business-id
                    V2TIMManager.getOfflinePushManager().setOfflinePushConfig(vivoConfig, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.d("setOfflinePushToken success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.d("setOfflinePushToken err code = " + code);

                        }
                    });
                }
                String oppoRegId = (String) SessionStore.get(MainNewActivity.this, "oppoRegId", "");
                if (!TextUtils.isEmpty(oppoRegId)) {
                    V2TIMOfflinePushConfig oppoConfig = new V2TIMOfflinePushConfig(27254, oppoRegId);// 27254 对应oppo推送配置界面中的 business-id
                    V2TIMManager.getOfflinePushManager().setOfflinePushConfig(oppoConfig, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.d("setOfflinePushToken success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.d("setOfflinePushToken err code = " + code);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logger.d("消息登录失败loginonError failed. code: " + code + " errmsg: " + desc);
            }
        });
    }

    private void onMessageUpdate() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                Logger.d(new Gson().toJson(msg));
                // Group messages need a group info lookup, and the notification is titled with the
                // group name; a result with an empty name shows nothing. Messages without a group
                // id use the sender's nickname.
                if (!TextUtils.isEmpty(msg.getGroupID())) {
                    List<String> groupIdList = new ArrayList<>();
                    groupIdList.add(msg.getGroupID());
                    V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                            for (V2TIMGroupInfoResult v2TIMGroupInfoResult : v2TIMGroupInfoResults) {
                                Logger.d("对方信息获取成功---" + v2TIMGroupInfoResult.getGroupInfo().getGroupName());
                                if (!TextUtils.isEmpty(v2TIMGroupInfoResult.getGroupInfo().getGroupName())) {
                                    NotificationUtil.getInstance().showNotification(msg, v2TIMGroupInfoResult.getGroupInfo().getGroupName());
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {

                            Logger.d("获取群组消息失败" + desc + code);

                        }
                    });
                } else {
                    NotificationUtil.getInstance().showNotification(msg, msg.getNickName());
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvC2CReadReceipt(receiptList);
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);

            }

        });
    }

    private void getTotalUnReadMessage() {
        // Asks for the whole conversation list in one page, from 0 up to Integer.MAX_VALUE, so the
        // badge total covers every conversation.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> v2TIMConversations = v2TIMConversationResult.getConversationList();
                int systemMessageNum = 0;
                // Walks the list from the end because entries are removed by index; going downward
                // keeps every index still to visit valid after a removal.
                for (int i = v2TIMConversations.size() - 1; i >= 0; i--) {
                    Logger.d("imsdk success showName:" + v2TIMConversations.get(i).getShowName());
                    // Conversations whose user id is in BusinessTransType.transMessage are dropped
                    // and never count toward the badge.
                    if (BusinessTransType.transMessage.contains(v2TIMConversations.get(i).getUserID())) {
                        v2TIMConversations.remove(i);
                        continue;
                    }
                    // The "iqpmt_system_msg" conversation is taken out of the list and its unread
                    // count is passed on separately. If it appears more than once, the
                    // lowest-index entry wins because it is visited last.
                    if (TextUtils.equals("iqpmt_system_msg", v2TIMConversations.get(i).getUserID())) {
                        systemMessageNum = v2TIMConversations.get(i).getUnreadCount();
                        v2TIMConversations.remove(i);
                    }
                }
                getFilterGroup(v2TIMConversations, systemMessageNum);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.d("imsdk failure, code:" + code + ", desc:" + desc);
                // When the conversation list can't be read, the badge is hidden by passing 0.
                showUnreadCount(0);
            }
        });
    }

    /**
     * A count of 0 or less hides the badge. Above 99 the text is capped, so 150 shows "99+".
     */
    private void showUnreadCount(long msgNumber) {
        unreadMsgNumber.setVisibility(msgNumber > 0 ? View.VISIBLE : View.GONE);
        if (msgNumber > 99) {
            unreadMsgNumber.setText("99+");
        } else {
            unreadMsgNumber.setText(String.valueOf(msgNumber));
        }
    }

    class MainOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_main:
                    index = TAB_QUERY;
                    break;
                case R.id.btn_quote:
                    index = TAB_QUOTE;
                    break;
                case R.id.btn_message:
                    index = TAB_MESSAGE;
                    break;
                case R.id.btn_car:
                    index = TAB_CAR;
                    break;
                case R.id.btn_my:
                    index = TAB_MY;
                    break;
            }

            // Order matters: clickTab reads currentTabIndex as the tab to leave, so it runs before
            // the selection and currentTabIndex are updated. An unknown view id leaves index as it
            // was, and the tap just reselects the current tab.
            clickTab(index);
            buts[currentTabIndex].setSelected(false);
            buts[index].setSelected(true);
            currentTabIndex = index;
        }
    }

    /**
     * 点击tab切换fragment
     */
    private void clickTab(int index) {
        // Does nothing when the index is unchanged. So the first clickTab(TAB_QUERY) from initBtn
        // is a no-op: currentTabIndex starts at 0, and the query fragment was already placed in
        // initUI.
        if (currentTabIndex != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // fragments[currentTabIndex] must still be the outgoing tab here. Callers therefore
            // update currentTabIndex only after this method returns.
            transaction.hide(fragments[currentTabIndex]);
            // A fragment is added to the container only the first time its tab is shown. Later
            // switches reuse the same instance, so its state survives tab changes.
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.fragment_container, fragments[index]);
            }
            transaction.show(fragments[index]).commit();
            // Only the query tab keeps the light status bar flag. Every other tab uses the
            // fullscreen and stable layout flags instead.
            if (index == TAB_QUERY) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on any other tab returns to the query tab instead of leaving.
            if (currentTabIndex != TAB_QUERY) {
                index = TAB_QUERY;
                clickTab(index);
                buts[currentTabIndex].setSelected(false);
                buts[index].setSelected(true);
                currentTabIndex = index;
            } else {
                // Two back presses within 2000 ms on the query tab finish and exit the process.
                // Example: a press at 0 ms shows the toast, a second at 1500 ms exits, one at 2500
                // ms shows the toast again. firstTime starts at 0, so the very first press always
                // shows the toast.
                if (System.currentTimeMillis() - firstTime > 2000) {
                    showToast("再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFrist turns false only after getMainData returns data. Until then resume skips the
        // clipboard check and the badge refresh.
        if (!isFrist) {
            // The clipboard check is posted to the decor view, so it runs on a later message loop
            // turn after onResume returns. Any exception from it is caught and logged so resuming
            // is not disrupted.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showVinCheckDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            getTotalUnReadMessage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The IM listeners set after the IM login hold this screen: a later screen sets its own.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        V2TIMManager.getConversationManager().setConversationListener(null);
    }

    private void showVinCheckDialog() {
        final String clipboardStr = ClipboardUtil.getClipboardCode();
        // The clipboard text is saved as the last seen VIN before the dialog opens. The same text
        // is therefore offered only once, whether the user answers yes or no.
        if (!TextUtils.isEmpty(clipboardStr) && !TextUtils.equals(clipboardStr, LoginUtil.getLastCopyVin())) {
            LoginUtil.setLastCopyVin(clipboardStr);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("检测到粘贴板有车架号, 是否识别？");
            new NormalShowDialog(this, spannableStringBuilder, "", "是", "否", false, new OnItemClickCallback() {
                @Override
                public void onitemclick(int i, int j) {
                    //点击事件处理
                    Intent intent = new Intent(MainNewActivity.this, HtmlCurrencyActivity.class);
                    // The raw clipboard text is handed to the "main/inputvinparse" page as its
                    // params.
                    intent.putExtra("params", clipboardStr);
                    intent.putExtra("url", "main/inputvinparse");
                    intent.putExtra("nextTitle", "输入车架号");
                    startActivity(intent);
                }
            }, new OnItemClickCallback() {
                @Override
                public void onitemclick(int i, int j) {
                }
            }).show();
        }
    }

    private void checkUpdate() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", AppVersionUtil.getVersionName(MainNewActivity.this));
        requestEnqueue(initApiWharf(WharfApi.class).checkVersion(ParamsEncoder.encode(map)), new ApiCallback<CheckVersionVO>() {
            @Override
            public void onFailure(Call<CheckVersionVO> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<CheckVersionVO> call, Response<CheckVersionVO> response) {
                if (response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        // The version dialog appears only when the server sets the update flag.
                        // The force flag is passed on to the dialog.
                        if (response.body().getData().isUpdateFlag()) {
                            new CheckVersionDialog(MainNewActivity.this, response.body().getData().getNewVersion(), response.body().getData().getUpdateInfo(), response.body().getData().getDownloadUrl(), response.body().getData().isForceUpdate(), new CheckVersionDialog.DialogCallBack() {
                                @Override
                                public void onitemclick(String data) {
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

    private void getMainData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("erpToken", LoginUtil.getToken());
        requestEnqueue(initApiWharf(WharfApi.class).getMainUserInfo(ParamsEncoder.encode(map)), new ApiCallback<MainNewUserInfoVO>() {
            @Override
            public void onFailure(Call<MainNewUserInfoVO> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<MainNewUserInfoVO> call, Response<MainNewUserInfoVO> response) {
                if (response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        LoginUtil.setDhToken(response.body().getData().getDhToken());
                        // The first clipboard check runs here, once the main data has arrived.
                        // Later checks come from onResume.
                        showVinCheckDialog();
                        isFrist = false;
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "logoutaccount" action sends the user to a login screen: the WeChat login if the last
        // login used it, otherwise a pre-login decides between LoginEmpyActivity and
        // LoginAutoActivity.
        if (TextUtils.equals("logoutaccount", intent.getStringExtra("action"))) {
            if (LoginUtil.getLastLoginIsWechat()) {
                startActivity(new Intent(MainNewActivity.this, LoginWechatActivity.class));
                finish();
            } else {
                dialog.show();
                RichAuth.getInstance().preLogin(MainNewActivity.this, new PreLoginCallback() {
                    @Override
                    public void onPreLoginSuccess() {
                        Logger.d("预登录成功");
                        Intent intent = new Intent(MainNewActivity.this, LoginEmpyActivity.class);
                        startActivity(intent);
                        finish();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onPreLoginFailure(String msg) {
                        Logger.d("预登录失败：" + msg);
                        Intent intent = new Intent(MainNewActivity.this, LoginAutoActivity.class);
                        startActivity(intent);
                        // On pre-login failure this activity finishes 1000 ms after
                        // LoginAutoActivity is started, not at once.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                        dialog.dismiss();
                    }
                });
            }
        }
        selectIndexTab(intent);
    }

    private void selectIndexTab(Intent intent) {
        // The "index" extra is 1-based: 1 to 5 map to tabs 0 to 4, so 3 opens TAB_MESSAGE. 0 or
        // any value outside 1 to 5 leaves the tab as it is.
        int tabNumber = intent.getIntExtra("index", 0);
        if (tabNumber != 0 && tabNumber > 0 && tabNumber < 6) {
            // index is assigned before clickTab reads it, and currentTabIndex still names the old
            // tab until the last line.
            clickTab(index = tabNumber - 1);
            buts[currentTabIndex].setSelected(false);
            buts[index].setSelected(true);
            currentTabIndex = index;
        }
    }

    String userPhone;
    TextView textView;

    private void getPhoneCodeCheck(String userPhone, TextView textView) {
        // Fields are stored before the dialog shows because the handler reads them later, not
        // these parameters.
        this.userPhone = userPhone;
        this.textView = textView;
        new LoginCheckVerificationCodeDialog(MainNewActivity.this, new LoginCheckVerificationCodeDialog.DialogCallBack() {
            @Override
            public void onitemclick(boolean result) {
                if (result) {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }).show();
    }

    /**
     * 获取短信验证码api请求
     */
    private void getPhoneCode(TextView textView, String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", phoneNumber);
        map.put("description", "汽配码头绑定店铺");
        // The sign is computed over the phone number with a fixed suffix appended. The server is
        // expected to check the same value.
        map.put("sign", SignUtil.sign(phoneNumber + "SIGN_SALT_PLACEHOLDER"));
        requestEnqueue(initApiWharf(WharfApi.class).sendVerifyCode(ParamsEncoder.encode(map)), new ApiCallback<LoginGetCodeVO>() {
            @Override
            public void onFailure(Call<LoginGetCodeVO> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<LoginGetCodeVO> call, Response<LoginGetCodeVO> response) {
                if (TextUtils.equals("10001", response.body().getResultCode())) {
                    showToast(response.body().getResultMsg());
                    // The countdown runs 120000 ms in 1000 ms ticks, which is 120 ticks or two
                    // minutes. It starts only on result code "10001"; other codes just show the
                    // message.
                    new CodeCountDownTimer(textView, 120000, 1000, getResources().getColor(R.color.colorPrimary)).start();  //倒计时
                } else {
                    showToast(response.body().getResultMsg());
                }
            }

            @Override
            public void onFinal() {

            }
        });
    }


}
