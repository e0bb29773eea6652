/*
 * One-tap login with no layout of its own: an agreement dialog comes first, and agreeing requests
 * a carrier token from RichAuth. The token is exchanged with the server for login data before the
 * main screen opens. Closing the dialog without agreeing, a token failure, or a rejected or failed
 * server login all end in toOtherLogin, which opens LoginAutoActivity and closes this screen.
 */
package com.solsaro.autopartswharf.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.HtmlActivity;
import com.solsaro.autopartswharf.ui.main.MainThintankActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.LoginCodeNewVO;
import com.solsaro.autopartswharf.widget.LoginOnekeyShowAgreementDialog;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.tenlanes.thinktank.R;

import java.util.HashMap;
import java.util.Map;

import api.ParamsEncoder;
import api.WharfApi;
import callback.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 一键登录: 没有自己的界面, 先弹协议框, 同意后用本机号码的一键登录 token 登录;
 * 不同意或失败时转到手机验证码登录
 */
public class LoginEmpyActivity extends BaseActivity {
    /**
     * Set once the user agrees, so the dismiss listener can tell an accepted dialog from one
     * closed without agreeing.
     */
    private boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agree callback sets the flag before starting the login, so it is already true for
        // any dismiss that follows.
        LoginOnekeyShowAgreementDialog agreementDialog = new LoginOnekeyShowAgreementDialog(this, getAgreementStr(), () -> {
            agreed = true;
            oneKeyLogin();
        }, "同意隐私条款", true);
        agreementDialog.setOnDismissListener(d -> {
            if (!agreed) {
                toOtherLogin();
            }
        });
        agreementDialog.show();
    }

    private SpannableStringBuilder getAgreementStr() {
        // The span offsets below are character indexes into this exact text; editing the sentence
        // moves the bracketed titles, and the offsets must move with them.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("登录需您阅读并同意我们的《汽配码头智库用户协议》和《汽配码头智库隐私政策》");
        // Offsets 12 to 24 cover the first bracketed title with both brackets, and 25 to 37 cover
        // the second, ending at the last character; the single character at 24 between them stays
        // plain.
        setLink(stringBuilder, 12, 24, "https://app.example/mobile_zk//protocol/thinktankreceiverAgreement.html");
        setLink(stringBuilder, 25, 37, "https://app.example/mobile_zk//protocol/thinktankreceiverPrivacy.html");
        return stringBuilder;
    }

    private void setLink(SpannableStringBuilder stringBuilder, int start, int end, final String url) {
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginEmpyActivity.this, HtmlActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span is inclusive at its start, so text inserted right before a link picks up
        // the colour, while the clickable span stays exclusive on both ends.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void oneKeyLogin() {
        dialog.show();
        // On success the token goes straight to loginByToken; on failure the progress dialog
        // closes with a message and the code login opens.
        RichAuth.getInstance().login(this, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String token, String carrier) {
                loginByToken(token);
            }

            @Override
            public void onTokenFailureResult(String error) {
                endDissmiss("一键登录失败,请用验证码登录");
                toOtherLogin();
            }
        });
    }

    private void loginByToken(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("loginType", "onekey");
        map.put("token", token);
        // The package identifier is sent as a fixed string rather than read from the running app.
        map.put("packageNo", "com.tenlanes.thinktank");
        requestEnqueue(initApiWharf(WharfApi.class).login(ParamsEncoder.encode(map)), new ApiCallback<LoginCodeNewVO>() {
            @Override
            public void onResponse(Call<LoginCodeNewVO> call, Response<LoginCodeNewVO> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    // Login info is stored before the main screen starts, which then opens full
                    // screen on the tabBar page with the 首页 title.
                    LoginUtil.setUserLoginInfo(response.body().getData());
                    Intent intent = new Intent(LoginEmpyActivity.this, MainThintankActivity.class);
                    intent.putExtra("url", "tabBar");
                    intent.putExtra("nextTitle", "首页");
                    intent.putExtra("isFullScreen", true);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(response.body() != null ? response.body().getMsg() : "登录失败");
                    toOtherLogin();
                }
            }

            @Override
            public void onFailure(Call<LoginCodeNewVO> call, Throwable throwable) {
                // Network failures fall back without the toast that the rejected case shows.
                toOtherLogin();
            }

            @Override
            public void onFinal() {
            }
        }, true);
    }

    private void toOtherLogin() {
        startActivity(new Intent(this, LoginAutoActivity.class));
        // Finishing keeps this screen off the back stack, so backing out of the code login does
        // not reopen the agreement flow.
        finish();
    }
}
