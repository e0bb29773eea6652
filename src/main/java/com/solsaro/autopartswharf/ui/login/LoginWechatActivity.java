/*
 * Drives WeChat sign-in: the agreement checkbox or a consent dialog gates the WeChat button,
 * WXEntryActivity returns an auth code, that code is exchanged with the server for the WeChat
 * profile, and the profile's openid is then sent to the login endpoint. A login reply marked
 * noMobile opens LoginBindPhoneActivity with request code 100, and a RESULT_OK from it, like a
 * direct login success, ends in startToMain, which closes this screen. Both agreement texts are
 * built as spans over fixed character offsets, and onResume copies a decoded share payload from
 * the clipboard into shareCode, openId and nickName.
 */
package com.solsaro.autopartswharf.ui.login;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.HtmlActivity;
import com.solsaro.autopartswharf.ui.main.MainThintankActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.LoginCodeNewVO;
import com.solsaro.autopartswharf.vo.LoginShareCodeVO;
import com.solsaro.autopartswharf.vo.WechatInfoByCodeVO;
import com.solsaro.autopartswharf.widget.LoginOnekeyShowAgreementDialog;
import com.google.gson.Gson;
import com.tenlanes.thinktank.R;
import com.tenlanes.thinktank.wxapi.WXEntryActivity;

import retrofit2.Call;
import retrofit2.Response;

import api.ParamsEncoder;
import api.WharfApi;

import callback.ApiCallback;
import callback.OnCallListener;

import config.AppConstants;

import log.Logger;

import app.util.ResultDecoder;

import java.util.HashMap;
import java.util.Map;

public class LoginWechatActivity extends BaseActivity {
    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.ll_login_wechat)
    LinearLayout llLoginWechat;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.ll_onekey)
    LinearLayout llOnekey;
    @BindView(R.id.tv_login_agreement_code)
    TextView tvLoginAgreementCode;
    /**
     * The span offsets in setCodeAgreement index into this exact text: the seven-character lead-in
     * puts the first 《 at 7 and its span ends at 19, just past the 》; the second span runs 20 to
     * 33, from the newline through the closing 》, so any wording change means recomputing them.
     */
    private String xieyiStrCode = "我已阅读并同意《汽配码头智库用户协议》和\n《汽配码头智库隐私协议》";
    /**
     * getCodeShowDialogStr indexes this text: the twelve-character lead-in puts the first 《 at 12
     * (span 12 to 24), 和 sits at 24, and the second bracketed title spans 25 to 37, which is the
     * string's full length.
     */
    private String xieyiStrCodeShow = "登录需您阅读并同意我们的《汽配码头智库用户协议》和《汽配码头智库隐私政策》";

    /**
     * Filled only from the clipboard payload in onResume; they keep their previous values when the
     * clipboard holds nothing that parses.
     */
    private String shareCode;
    private String openId;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wechat);
        ButterKnife.bind(this);
        initUI();
        fullScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the decor view so the clipboard read runs on the UI thread after the pending
        // resume work rather than inside onResume itself; any decode or JSON error is printed and
        // ignored, leaving the share fields untouched.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ResultDecoder.decode(getClipboardStr());
                    LoginShareCodeVO loginShareCodeVO = new Gson().fromJson(result, LoginShareCodeVO.class);
                    if (null != loginShareCodeVO) {
                        shareCode = loginShareCodeVO.getShareCode();
                        openId = loginShareCodeVO.getOpenId();
                        nickName = loginShareCodeVO.getNickname();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the bind-phone screen launched when login reports noMobile; only a
        // RESULT_OK return continues to the main screen, any other result leaves the user here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            startToMain();
        }
    }

    /**
     * Returns the first clip item's text with every space removed, or an empty string when there
     * is no clipboard service, no primary clip, no items or empty text; e.g. "ab c d" comes back
     * as "abcd".
     */
    public String getClipboardStr() {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClip().getItemCount() > 0) {
                String resultString = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(resultString)) {
                    return resultString.replace(" ", "");
                }
            }
        }
        return "";
    }

    private void initUI() {
        setCodeAgreement();
        llLoginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box ticked, login starts at once; otherwise the consent dialog is shown
                // and only its confirm callback starts the same login.
                if (cbAgreement.isChecked()) {
                    wechatLogin();
                } else {
                    new LoginOnekeyShowAgreementDialog(LoginWechatActivity.this, getCodeShowDialogStr(), new LoginOnekeyShowAgreementDialog.DialogCallBack() {
                        @Override
                        public void onitemclick() {
                            wechatLogin();
                        }
                    }, "同意隐私条款", true).show();
                }
            }
        });
        // Switches to the phone-number login screen and finishes this one, so back does not return
        // here.
        tvLoginPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginWechatActivity.this, LoginAutoActivity.class);
                startActivity(intent);
                LoginWechatActivity.this.finish();
            }
        });
    }

    /**
     * Builds the clickable agreement line beside the checkbox: each bracketed title gets a
     * ClickableSpan opening HtmlActivity with its url and title, plus a NoUnderlineSpan and a
     * primary-colour ForegroundColorSpan over the same range.
     */
    private void setCodeAgreement() {
        // 通过Spannable将TextView的文字的某一处转换为可点击的Span（链接）
        SpannableStringBuilder style = new SpannableStringBuilder(xieyiStrCode);
        // 设置文字的单击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginWechatActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://h5.example/protocol/agreement.html");//用户协议
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        }, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new NoUnderlineSpan(), 7, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 7, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginWechatActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://h5.example/protocol/privacy.html");//隐私权限
                intent.putExtra("title", "隐私权限");
                startActivity(intent);

                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        }, 20, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new NoUnderlineSpan(), 20, 33, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 20, 33, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLoginAgreementCode.setText(style);
        // LinkMovementMethod is what routes touches on the TextView to the ClickableSpans; without
        // it the titles render coloured but do nothing when tapped.
        tvLoginAgreementCode.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Passes the tabBar url, the 首页 title and the full-screen flag to the main screen; finish
     * removes the login screen from the back stack.
     */
    private void startToMain() {
        Intent intent = new Intent(LoginWechatActivity.this, MainThintankActivity.class);
        intent.putExtra("url", "tabBar");
        intent.putExtra("nextTitle", "首页");
        intent.putExtra("isFullScreen", true);
        startActivity(intent);
        finish();
    }

    /**
     * 点击链接后去掉文字的高亮背景色
     */
    private void avoidHintColor(View widget) {
        // Only a TextView host has a highlight colour; making it transparent stops the tapped span
        // showing a highlight after the click.
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Draws in the paint's link colour and turns underlining off, cancelling the underline a
     * ClickableSpan draws by default on the same range.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);   // 设置文字颜色
            ds.setUnderlineText(false);  // 去掉下划线
        }
    }

    /**
     * Same span layout as setCodeAgreement but over the dialog sentence with offsets 12 to 24 and
     * 25 to 37; these links pass only a url, no title extra, to HtmlActivity.
     */
    private SpannableStringBuilder getCodeShowDialogStr() {
        SpannableStringBuilder style = new SpannableStringBuilder(xieyiStrCodeShow);
        // 设置文字的单击事件

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginWechatActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://h5.example/protocol/agreement.html");//用户协议
                startActivity(intent);
                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        }, 12, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new NoUnderlineSpan(), 12, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 12, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginWechatActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://h5.example/protocol/privacy.html");//隐私权限
                startActivity(intent);
                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        }, 25, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new NoUnderlineSpan(), 25, 37, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 25, 37, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

    private void wechatLogin() {
        // Starts WeChat authorisation with an API object created for AppConstants.WX_APP_ID; the
        // callback receives the auth code, and an empty code ends the flow without any message.
        WXEntryActivity.requestAuth(this, WXEntryActivity.createWxApi(this, AppConstants.WX_APP_ID), new OnCallListener() {
            @Override
            public void onCall(String code) {
                if (!TextUtils.isEmpty(code)) {
                    wechatInfoByCode(code);
                }
            }
        });
    }

    private void wechatInfoByCode(String code) {
        Map<String, Object> map = new HashMap<>();
        // The server takes the app package name alongside the auth code and returns the WeChat
        // profile for it.
        map.put("packageNo", "com.tenlanes.thinktank");
        map.put("code", code);
        requestEnqueue(initApiWharf(WharfApi.class).getWechatInfo(ParamsEncoder.encode(map)), new ApiCallback<WechatInfoByCodeVO>() {
            @Override
            public void onFailure(Call<WechatInfoByCodeVO> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<WechatInfoByCodeVO> call, Response<WechatInfoByCodeVO> response) {
                // Proceeds only when the reply succeeds with data and a non-empty openid; the
                // whole profile object is re-serialised to JSON and forwarded as wxInfo, so the
                // login endpoint receives exactly what this call returned. A missing openid shows
                // a generic toast, an unsuccessful reply shows the server message.
                if (response.body().isSuccess() && response.body().getData() != null) {
                    if (!TextUtils.isEmpty(response.body().getData().getOpenid())) {
                        wechatLogin(response.body().getData().getOpenid(), new Gson().toJson(response.body().getData()));
                    } else {
                        showToast("微信登录失败");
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

    /**
     * Logs in by WeChat openid, sending the profile JSON as wxInfo; both are final so the callback
     * can hand them on to the bind-phone screen.
     */
    private void wechatLogin(final String openId, final String wxInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", "wx");
        map.put("wxOpenId", openId);
        map.put("wxInfo", wxInfo);
        requestEnqueue(initApiWharf(WharfApi.class).login(ParamsEncoder.encode(map)), new ApiCallback<LoginCodeNewVO>() {
            @Override
            public void onFailure(Call<LoginCodeNewVO> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<LoginCodeNewVO> call, Response<LoginCodeNewVO> response) {
                if (response.body().isSuccess() && response.body().getData() != null) {
                    // A noMobile status sends the same openId and wxInfo to the bind screen, whose
                    // result comes back through onActivityResult with request code 100; any other
                    // status is treated as a completed login.
                    if (TextUtils.equals("noMobile", response.body().getData().getStatusX())) {
                        Intent intent = new Intent(LoginWechatActivity.this, LoginBindPhoneActivity.class);
                        intent.putExtra("openId", openId);
                        intent.putExtra("wxInfo", wxInfo);
                        startActivityForResult(intent, 100);
                    } else {
                        gotoMain(response.body().getData());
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

    /**
     * Stores the returned session via LoginUtil before opening the main screen; a null data bean
     * does nothing.
     */
    private void gotoMain(LoginCodeNewVO.DataBean dataBean) {
        if (dataBean != null) {
            LoginUtil.setUserLoginInfo(dataBean);
            startToMain();
        }
    }
}
