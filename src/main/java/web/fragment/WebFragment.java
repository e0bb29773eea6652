/*
 * Base fragment that builds a loading dialog in onCreateView and gives subclasses helpers for
 * toasts, starting activities and enqueueing Retrofit calls through RequestHelper. The inner
 * WebJsBridge exposes @JavascriptInterface methods that page script calls. These methods use the
 * enclosing fragment's dialog and activity and its startActivityForResult to open pages, chats and
 * the IWXAPI customer-service screen, and to update LoginUtil user fields. The dialog field is
 * assigned only in onCreateView, so the dialog helpers and requestEnqueue dereference it only
 * after that point.
 */
package web.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.solsaro.autopartswharf.ui.chatim.MyChatActivity;
import com.solsaro.autopartswharf.ui.chatim.MyChatGroupActivity;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.html.HtmlQuoteDetailActivity;
import com.solsaro.autopartswharf.ui.mycenter.CarBuyActivity;
import com.solsaro.autopartswharf.ui.mycenter.CarSalesActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.StartNewPageEditUserInfoJson;
import com.solsaro.autopartswharf.vo.StartNewPageJson;
import com.solsaro.autopartswharf.widget.BlackLoadingDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tenlanes.thinktank.R;

import wendu.dsbridge.CompletionHandler;

import retrofit2.Call;
import callback.ApiCallback;
import config.AppConstants;
import network.ApiInitializer;
import network.ApiServiceFactory;
import log.Logger;
import app.util.RequestHelper;
import app.util.ToastUtil;

public class WebFragment extends Fragment {
    /**
     * Created in onCreateView and shared by the helpers, the request helper and the bridge's show
     * and close calls.
     */
    public BlackLoadingDialog dialog;
    public boolean isFrist = true;

    /**
     * ApiInitializer.init() runs on each call, before the factory builds the service proxy for
     * clazz.
     */
    public <T> T initApiWharf(Class<T> clazz) {
        ApiInitializer.init();
        return ApiServiceFactory.getInstance().create(clazz);
    }

    public void endDissmiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The toast is skipped for an empty or null msg and once the host activity is destroyed.
     */
    public void endDissmiss(String msg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(msg)) {
            if (!getActivity().isDestroyed()) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }
    }

    /**
     * Calls made while the fragment is not attached to an activity are silently dropped, since
     * getActivity() would have no host.
     */
    public <T> void requestEnqueue(Call<T> apiCall, ApiCallback apiCallback, boolean useDialog) {
        if (this.isAdded()) {
            RequestHelper.enqueueRequest(apiCall, apiCallback, useDialog, dialog, getActivity(), null, this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        dialog = new BlackLoadingDialog(getActivity());

        // The dialog is created here and the superclass view is returned unchanged; subclasses are
        // expected to supply their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * view must contain iv_sale_car and iv_buy_car. Each click passes its target class through
     * LoginUtil.checkIsLogin, and the Intent it returns is started.
     */
    public void showCarBtn(View view) {
        ImageView ivSaleCar = view.findViewById(R.id.iv_sale_car);
        ImageView ivBuyCar = view.findViewById(R.id.iv_buy_car);
        ivSaleCar.setVisibility(View.VISIBLE);
        ivBuyCar.setVisibility(View.VISIBLE);
        ivSaleCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginUtil.checkIsLogin(getActivity(), CarSalesActivity.class));
            }
        });
        ivBuyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginUtil.checkIsLogin(getActivity(), CarBuyActivity.class));
            }
        });
    }

    /**
     * Opens cls with a bare Intent from the host activity and no extras.
     */
    public void startActivity(Class cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Instances are registered with a JS bridge, and each method's single argument is whatever the
     * page passed. JavascriptInterface methods run on a WebView background thread, not on the UI
     * thread.
     */
    public class WebJsBridge {

        /**
         * 异步调用
         *
         * @param o
         */
        @JavascriptInterface
        public void testAsyn(Object o, CompletionHandler handler) {
            Logger.d("我调用了，是异步调用");
        }

        /**
         * 同步的
         */
        @JavascriptInterface
        public Object testSyn(Object msg) {
            // The returned object is handed straight back to the calling script as the synchronous
            // result.
            Logger.d("我调用了，是同步调用");
            return msg;
        }

        @JavascriptInterface
        public void onClickWeChatService(Object msg) {
            if (msg != null) {
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), AppConstants.WX_APP_ID);
                Logger.d("api.getWXAppSupportAPI()--" + api.getWXAppSupportAPI());
                Logger.d(" Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT--671090490");
                // The request is sent only when the installed client reports an API level at or
                // above the threshold logged above; below that, the user gets an upgrade toast
                // instead.
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = AppConstants.WX_CORP_ID; // 企业ID
                    req.url = AppConstants.WX_CUSTOMER_SERVICE_URL; // 客户服务URL
                    api.sendReq(req);
                } else {
                    showToast("微信版本过低，请升级微信");
                }
            }
        }

        @JavascriptInterface
        public void onFinish(Object msg) {
            Logger.d("关闭页面");
            // This finishes the whole host activity, not just the fragment.
            getActivity().finish();
        }

        /**
         * 显示Toast
         *
         * @param msg
         */
        @JavascriptInterface
        public void onShowToast(Object msg) {
            // msg must be a String. The "No token to validate" message is swallowed so that it
            // never reaches the user.
            String s = (String) msg;
            Logger.d("onShowToast--" + s);
            if (TextUtils.equals("No token to validate", s)) {
                return;
            }
            showToast(s);
        }

        @JavascriptInterface
        public void onOpenAlbum(Object msg) {
        }

        @JavascriptInterface
        public void onOpenCamera(Object msg) {
        }

        /**
         * 跳转登录页面
         */
        @JavascriptInterface
        public void onStartLogin(Object msg) {
            // Any argument that is not a String is passed on as an empty string.
            LoginUtil.onLoginOut(msg instanceof String ? (String) msg : "");
        }

        /**
         * 打开新页面
         *
         * @param msg
         */
        @JavascriptInterface
        public void onStartNewPage(Object msg) {
            // msg is JSON. If it parses to null, nothing is opened.
            String paramsString = (String) msg;
            StartNewPageJson paramsJson = new Gson().fromJson(paramsString, StartNewPageJson.class);
            if (paramsJson != null) {
                Logger.d(new Gson().toJson(paramsJson));
                Intent intent = new Intent(getActivity(), HtmlCurrencyActivity.class);
                intent.putExtra("params", paramsJson.getParams());
                intent.putExtra("url", paramsJson.getUrl());
                intent.putExtra("modal", paramsJson.isModal());
                intent.putExtra("nextTitle", paramsJson.getNextPageTitle());
                intent.putExtra("nextPageRightItems", paramsJson.getNextPageRightItems());
                intent.putExtra("isFullScreen", paramsJson.isFullScreen());
                intent.putExtra("isNotShowTitle", paramsJson.isNotShowTitle());
                // The result comes back to this fragment's onActivityResult with request code
                // 10000, the same code onStartQuoteInfo uses.
                startActivityForResult(intent, 10000);
            }
        }

        /**
         * 报价详情打开
         *
         * @param msg
         */
        @JavascriptInterface
        public void onStartQuoteInfo(Object msg) {
            String paramsString = (String) msg;
            Logger.d("params" + paramsString);
            StartNewPageJson paramsJson = new Gson().fromJson(paramsString, StartNewPageJson.class);
            if (paramsJson != null) {
                Intent intent = new Intent(getActivity(), HtmlQuoteDetailActivity.class);
                intent.putExtra("params", paramsJson.getParams());
                // Only the params field of the JSON is forwarded; any url or title fields are
                // ignored here.
                startActivityForResult(intent, 10000);
            }
        }

        /**
         * 打开loading
         */
        @JavascriptInterface
        public void onShowDialog(Object o) {
            // Dialog calls must happen on the UI thread, so showing and dismissing are posted
            // through the activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            });
        }

        /**
         * 关闭DIalog
         *
         * @param o
         */
        @JavascriptInterface
        public void onCloseDialog(Object o) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        @JavascriptInterface
        public void updateUserInfo(Object str) {
            if (str == null) {

                return;
            }
            String json = (String) str;
            Logger.d(json);
            StartNewPageEditUserInfoJson bean = new Gson().fromJson(json, StartNewPageEditUserInfoJson.class);
            if (bean != null) {
                // Each field is written only when non-empty, so a partial JSON such as one
                // carrying just nickName leaves the other stored values unchanged.
                if (!TextUtils.isEmpty(bean.getEpcName())) {
                    LoginUtil.setcompanyName(bean.getEpcName());
                }
                if (!TextUtils.isEmpty(bean.getNickName())) {
                    LoginUtil.setNickName(bean.getNickName());
                }
                if (!TextUtils.isEmpty(bean.getWxImage())) {
                    LoginUtil.setwxImage(bean.getWxImage());
                }
            }
        }

        /**
         * 跳转聊天页面
         *
         * @param msg
         */
        @JavascriptInterface
        public void onChat(Object msg) {
            String chatText = (String) msg;
            Logger.d(chatText);
            StartNewPageJson paramsJson = new Gson().fromJson(chatText, StartNewPageJson.class);
            if (paramsJson != null && !TextUtils.isEmpty(paramsJson.getId())) {
                // type 0 opens a one-to-one chat with id as the peer uid, and type 1 opens a group
                // chat with id. Any other type does nothing.
                if (paramsJson.getType() == 0) {
                    String toUid = paramsJson.getId();
                    MyChatActivity.navToChat(getActivity(), toUid);
                } else if (paramsJson.getType() == 1) {
                    String id = paramsJson.getId();
                    MyChatGroupActivity.navToChatGroup(getActivity(), id);
                }
            }
        }
    }
}
