/*
 * Runs a login screen with two routes: a mobile number plus SMS verification code, and a wx
 * authorization that may end in a phone-binding step. Getting a code goes from the tvGetCode click
 * (the number must start with 1 and have 11 characters) through a verification dialog, handler
 * message 1, and getPhoneCode, which starts a countdown on success. Login requests build a
 * parameter map, encode it with ParamsEncoder and enqueue it on WharfApi. A successful reply with
 * data goes through gotoMain, which stores the user info and opens the main screen. The agreement
 * checkbox gates both routes; when it is unchecked, a dialog with clickable agreement links
 * appears, and its callback continues the same login.
 */
package com.solsaro.autopartswharf.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.vo.WechatInfoByCodeVO;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.solsaro.autopartswharf.widget.LoginOnekeyShowAgreementDialog;
import com.google.gson.Gson;
import com.tenlanes.thinktank.R;
import com.tenlanes.thinktank.wxapi.WXEntryActivity;

import app.util.CodeCountDownTimer;
import app.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import api.ParamsEncoder;
import api.WharfApi;

import callback.ApiCallback;
import callback.OnCallListener;

import config.AppConstants;

import log.Logger;

import bus.EventBusHolder;

import retrofit2.Call;
import retrofit2.Response;

public class LoginAutoActivity extends BaseActivity {

    @BindView(R.id.btn_login_code)
    Button btnLoginCode;
    @BindView(R.id.tv_login_agreement_code)
    TextView tvLoginAgreementCode;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.iv_close_phone_code)
    ImageView ivClosePhoneCode;
    @BindView(R.id.cb_agreement_code)
    CheckBox cbAgreementCode;
    @BindView(R.id.iv_login_weixin)
    ImageView ivLoginWeixin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.btn_login_by_other)
    Button btnLoginByOther;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @BindView(R.id.ll_onekey)
    LinearLayout llOnekey;
    @BindView(R.id.tv_goto_onekey_login)
    TextView tvGotoOnekeyLogin;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;


    /**
     * The span offsets in setCodeAgreement are counted in this text. The first bracketed title
     * runs from index 7 to 18, and the second, after the newline at index 20, runs from 21 to 32.
     * Any change to the text means recounting them.
     */
    private String xieyiStrCode = "我已阅读并同意《汽配码头智库用户协议》和\n《汽配码头智库隐私政策》";

    /**
     * Dialog text for getCodeShowDialogStr; its bracketed titles sit at indices 12–23 and 25–36,
     * matching the spans set there.
     */
    private String xieyiStrCodeShow = "登录需您阅读并同意我们的《汽配码头智库用户协议》和《汽配码头智库隐私政策》";
    /**
     * Created on the main thread along with the activity, so handleMessage runs there. Only
     * message 1 is handled, and it sends the SMS code request once the verification dialog has
     * passed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getPhoneCode();
            }
        }
    };

    /**
     * Turns xieyiStrCode into two tappable titles. Each range gets a ClickableSpan that opens
     * HtmlActivity with a page url and a title, plus a NoUnderlineSpan and a colorPrimary
     * foreground. Ranges are end-exclusive, so 7..19 covers indices 7 through 18 (the first
     * bracketed title), and 20..33 starts at the newline and ends at the last index, 32.
     */
    private void setCodeAgreement() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(xieyiStrCode);
        //设置第一次的位置为超链接
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginAutoActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://app.example/mobile_zk//protocol/thinktankreceiverAgreement.html");
                intent.putExtra("title","注册协议");
                startActivity(intent);
                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        };
        stringBuilder.setSpan(agreementSpan, 7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new NoUnderlineSpan(), 7, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 7, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginAutoActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://app.example/mobile_zk//protocol/thinktankreceiverPrivacy.html");
                intent.putExtra("title","隐私权限");
                startActivity(intent);
                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        };
        stringBuilder.setSpan(privacySpan, 20, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new NoUnderlineSpan(), 20, 33, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 20, 33, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvLoginAgreementCode.setText(stringBuilder);
        //设置后才生效
        tvLoginAgreementCode.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_auto);
        // ButterKnife.bind must come after setContentView because it looks up the layout's views,
        // and initUI then relies on those bound fields.
        ButterKnife.bind(this);
        initUI();
        EventBusHolder.getInstance().register(this);
        fullScreen(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops it from writing to tvGetCode after the activity is gone.
        // The timer is still null if no code was ever sent successfully, hence the check.
        EventBusHolder.getInstance().unregister(this);
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initUI() {
        // The one-key link is shown only when the caller passes isShowOneKey as true; a missing
        // extra counts as false.
        if(getIntent().getBooleanExtra("isShowOneKey",false)){
            tvGotoOnekeyLogin.setVisibility(View.VISIBLE);
        }else{
            tvGotoOnekeyLogin.setVisibility(View.GONE);
        }

        setCodeAgreement();
        btnLoginByOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches from the one-key panel to the phone-and-code panel; nothing is sent
                // until the user acts there.
                llOnekey.setVisibility(View.GONE);
                llPhoneCode.setVisibility(View.VISIBLE);
            }
        });

        tvGotoOnekeyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginAutoActivity.this, LoginEmpyActivity.class);
                startActivity(intent);
                // The new activity is started first, and this one finishes one second later
                // through a Handler on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = etPhone.getText().toString();
                // Both checks give the same toast: the text must start with 1 and be exactly 11
                // characters long. For example, a 10-character number starting with 1 fails the
                // second check.
                if (!phoneNum.startsWith("1")) {
                    showToast("手机号码格式不正确");
                    return;
                }
                if (etPhone.length() != 11) {
                    showToast("手机号码格式不正确");
                    return;
                }

                // The code is not requested here; getPhoneCodeCheck shows a verification dialog
                // first.
                getPhoneCodeCheck();
            }
        });

        btnLoginCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unchecked, the agreement dialog is shown, and codeLogin runs only
                // from that dialog's callback.
                if (cbAgreementCode.isChecked()) {
                    codeLogin();
                } else {
                    new LoginOnekeyShowAgreementDialog(LoginAutoActivity.this, getCodeShowDialogStr(), new LoginOnekeyShowAgreementDialog.DialogCallBack() {
                        @Override
                        public void onitemclick() {
                            codeLogin();
                        }
                    },"同意隐私条款",true).show();
                }
            }
        });

        // Every edit re-runs checkCanLogin and shows the clear button only while the field has
        // text.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanLogin();
                ivClose.setVisibility(etPhone.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });


        // Uses the same pattern for the code field, so after any change to either field the login
        // button reflects both.
        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanLogin();
                ivClosePhoneCode.setVisibility(etPhoneCode.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        ivClosePhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneCode.setText("");
            }
        });

        ivLoginWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAgreementCode.isChecked()) {
                    // requestAuth hands the authorization result to onCall. An empty or null code
                    // is dropped with no message, and a non-empty one starts wechatInfoByCode.
                    WXEntryActivity.requestAuth(LoginAutoActivity.this, WXEntryActivity.createWxApi(LoginAutoActivity.this, AppConstants.WX_APP_ID), new OnCallListener() {
                        @Override
                        public void onCall(String code) {
                            if (!TextUtils.isEmpty(code)) {
                                wechatInfoByCode(code);
                            }
                        }
                    });
                    loginWechatType = 2;
                } else {
                    // Uses the same agreement gate as the code login: the wx authorization starts
                    // only from the dialog callback.
                    new LoginOnekeyShowAgreementDialog(LoginAutoActivity.this, getCodeShowDialogStr(), new LoginOnekeyShowAgreementDialog.DialogCallBack() {
                        @Override
                        public void onitemclick() {
                            WXEntryActivity.requestAuth(LoginAutoActivity.this, WXEntryActivity.createWxApi(LoginAutoActivity.this, AppConstants.WX_APP_ID), new OnCallListener() {
                                @Override
                                public void onCall(String code) {
                                    if (!TextUtils.isEmpty(code)) {
                                        wechatInfoByCode(code);
                                    }
                                }
                            });
                            loginWechatType = 2;
                        }
                    },"同意隐私条款",true).show();
                }
            }
        });
    }

    int loginWechatType;

    /**
     * Shows the verification dialog. Only an isOK result queues message 1, whose handler calls
     * getPhoneCode on the main thread; a failed check sends nothing.
     */
    private void getPhoneCodeCheck() {
        new LoginCheckVerificationCodeDialog(this, new LoginCheckVerificationCodeDialog.DialogCallBack() {
            @Override
            public void onitemclick(boolean isOK) {
                if (isOK) {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }).show();
    }

    /**
     * Logs in with the wx open id and the JSON of the wx info. A reply whose statusX is "noMobile"
     * opens LoginBindPhoneActivity with both values under request 100, and onActivityResult
     * finishes that path. Any other successful status goes to gotoMain, and an unsuccessful reply
     * shows the server message.
     */
    private void wechatLogin(final String openId, final String wxInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "wx");
        params.put("wxOpenId", openId);
        params.put("wxInfo", wxInfo);

        requestEnqueue(initApiWharf(WharfApi.class).login(ParamsEncoder.encode(params)),
                new ApiCallback<LoginCodeNewVO>() {
                    @Override
                    public void onFinal() {

                    }

                    @Override
                    public void onResponse(Call<LoginCodeNewVO> apiCall, Response<LoginCodeNewVO> response) {
                        if (response.body().isSuccess() && response.body().getData() != null) {
                            if (TextUtils.equals("noMobile", response.body().getData().getStatusX())) {
                                Intent intent = new Intent(LoginAutoActivity.this, LoginBindPhoneActivity.class);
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
                    public void onFailure(Call<LoginCodeNewVO> apiCall, Throwable t) {
                    }
                });
    }

    /**
     * Exchanges the authorization code for wx user info. An openid in the reply continues to
     * wechatLogin with the whole data object serialized by Gson, while an empty openid shows a
     * failure toast.
     */
    private void wechatInfoByCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("packageNo", "com.tenlanes.thinktank");
        params.put("code", code);

        requestEnqueue(initApiWharf(WharfApi.class).getWechatInfo(ParamsEncoder.encode(params)),
                new ApiCallback<WechatInfoByCodeVO>() {
                    @Override
                    public void onFinal() {

                    }

                    @Override
                    public void onResponse(Call<WechatInfoByCodeVO> apiCall, Response<WechatInfoByCodeVO> response) {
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
                    public void onFailure(Call<WechatInfoByCodeVO> apiCall, Throwable t) {

                    }
                });
    }

    private void getPhoneCode() {
        Map<String, String> params = new HashMap<>();
        params.put("Mobile", etPhone.getText().toString());
        params.put("description", "智库登录");
        // The sign is computed by SignUtil over the entered number with a fixed suffix appended.
        // The number is read from the field again here, so it is whatever the field holds at send
        // time.
        params.put("sign", SignUtil.sign(etPhone.getText().toString() + "/abc"));


        requestEnqueue(initApiWharf(WharfApi.class).sendVerifyCode(ParamsEncoder.encode(params)),
                new ApiCallback<LoginGetCodeVO>() {
                    @Override
                    public void onFinal() {

                    }

                    @Override
                    public void onResponse(Call<LoginGetCodeVO> apiCall, Response<LoginGetCodeVO> response) {

                        // Result code "10001" means the code was sent. That starts a countdown on
                        // tvGetCode of 1000 × 120 = 120000 ms, ticking every 1000 ms. A reply without a
                        // body shows nothing.
                        if (response.body() == null) {
                            return;
                        }
                        if (TextUtils.equals("10001", response.body().getResultCode())) {
                            showToast(response.body().getResultMsg());
                            codeCountDownTimer = new CodeCountDownTimer(tvGetCode, 1000L * 120, 1000L, getResources().getColor(R.color.colorPrimary));
                            codeCountDownTimer.start();
                        } else {
                            showToast(response.body().getResultMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginGetCodeVO> apiCall, Throwable t) {
                    }
                });
    }

    /**
     * Sends the phone number and the typed code. The button that leads here is enabled only while
     * checkCanLogin passes, so the code has at least six characters. A successful reply with data
     * goes to gotoMain; otherwise the server message is shown.
     */
    private void codeLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        params.put("loginType", "mobile");
        params.put("packageNo", "com.tenlanes.thinktank");
        params.put("verifyCode", etPhoneCode.getText().toString());

        requestEnqueue(initApiWharf(WharfApi.class).login(ParamsEncoder.encode(params)),
                new ApiCallback<LoginCodeNewVO>() {
                    @Override
                    public void onFinal() {

                    }

                    @Override
                    public void onResponse(Call<LoginCodeNewVO> apiCall, Response<LoginCodeNewVO> response) {
                        if (response.body().isSuccess() && response.body().getData() != null) {
                            gotoMain(response.body().getData());
                        } else {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginCodeNewVO> apiCall, Throwable t) {

                    }
                });
    }

    private void checkCanLogin() {
        // Worked example: an 11-character number starting with 1 and a 5-character code keep the
        // button off, and typing a sixth code character turns it on. A number starting with 2, or
        // one 10 characters long, keeps it off whatever the code.
        if (!etPhone.getText().toString().startsWith("1") || etPhone.length() != 11 || etPhoneCode.length() < 6) {
            btnLoginCode.setEnabled(false);
        } else {
            btnLoginCode.setEnabled(true);
        }
    }

    private void gotoMain(LoginCodeNewVO.DataBean dataBean) {
        // Null data skips both storing and navigation, leaving the user on this screen.
        if (dataBean != null) {
            LoginUtil.setUserLoginInfo(dataBean);
            startToMain();
        }
    }

    /**
     * Opens the main screen with the tab-bar url and title extras, then finishes this activity so
     * back does not return to login.
     */
    private void startToMain() {
        Intent intent = new Intent(LoginAutoActivity.this, MainThintankActivity.class);
        intent.putExtra("url", "tabBar");
        intent.putExtra("nextTitle", "首页");
        intent.putExtra("isFullScreen", true);
        startActivity(intent);
        finish();
    }

    /**
     * Extends UnderlineSpan but switches the underline off and paints the text in the paint's link
     * color. It is put on the same ranges as each ClickableSpan, which by default would draw them
     * underlined.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Makes the TextView's highlight color transparent, so the tapped link is not left with a
     * colored selection background.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private String openId;
    private CodeCountDownTimer codeCountDownTimer;
    private String nickName;
    private String shareCode;

    /**
     * Builds the dialog text with the same two links as setCodeAgreement, but over
     * xieyiStrCodeShow and without the title extra on the intents. Ranges 12..24 and 25..37 are
     * end-exclusive and cover the two bracketed titles; the character at index 24 between them
     * stays plain.
     */
    private SpannableStringBuilder getCodeShowDialogStr() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(xieyiStrCodeShow);
        //设置第一次的位置为超链接
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginAutoActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://app.example/mobile_zk//protocol/thinktankreceiverAgreement.html");
                startActivity(intent);
                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        };
        stringBuilder.setSpan(agreementSpan, 12, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new NoUnderlineSpan(), 12, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 12, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginAutoActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://app.example/mobile_zk//protocol/thinktankreceiverPrivacy.html");
                startActivity(intent);
                Logger.d("-------------------");
                avoidHintColor(widget);
            }
        };
        stringBuilder.setSpan(privacySpan, 25, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new NoUnderlineSpan(), 25, 37, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 25, 37, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes only from the noMobile branch of wechatLogin. RESULT_OK from the
        // binding screen goes straight to startToMain without gotoMain, so no login info is stored
        // by this activity on that path.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            startToMain();
        }
    }
}
