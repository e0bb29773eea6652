/*
 * Account login: pre-fills the saved phone, shows the configured company name and checks that both
 * fields are filled. It then sends them through LoginUtil.loginAccount, and on a status of "1"
 * with content it stores the login result and credentials, returns RESULT_OK and closes. Clicks
 * reach the two onViewClicked methods through ButterKnife annotations.
 */
package com.solsaro.autopartswharf.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.HtmlActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.LoginResultVO;
import com.tenlanes.thinktank.R;

import app.util.CompanyConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 帐号密码登录已绑定的店铺, 成功后保存登录数据和帐号, 回到打开它的界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_conceal)
    TextView tvConceal;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        tvShopName.setText(CompanyConfig.getCompanyName());
        etPhone.setText(LoginUtil.getPhone(this));
    }

    private void login() {
        // Only the phone is trimmed; the password keeps any spaces exactly as typed.
        final String phone = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showToast("请输入帐号和密码");
            return;
        }
        // The progress dialog stays up until one of the endDissmiss calls below, which every
        // outcome reaches.
        dialog.show();
        LoginUtil.loginAccount(phone, password, new Callback<LoginResultVO>() {
            @Override
            public void onResponse(Call<LoginResultVO> call, Response<LoginResultVO> response) {
                // Status is compared as the string "1"; any other status, or null content, goes to
                // the failure branch.
                if (response.body() != null && "1".equals(response.body().getStatus()) && response.body().getContent() != null) {
                    endDissmiss();
                    // The login data is saved before finish, so the screen that opened this one
                    // can read it once it receives RESULT_OK.
                    LoginUtil.saveLoginResult(LoginActivity.this, response.body().getContent());
                    LoginUtil.savePhoneAndPassword(LoginActivity.this, phone, password);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    endDissmiss(response.body() != null ? response.body().getMessage() : "登录失败");
                }
            }

            @Override
            public void onFailure(Call<LoginResultVO> call, Throwable t) {
                endDissmiss("登录失败");
            }
        });
    }

    /**
     * These three ids share one handler that branches on the view id; the close icon has its own
     * no-argument handler below.
     */
    @OnClick({R.id.ib_close, R.id.btn_login, R.id.tv_conceal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                // Clears only the phone field; the password stays.
                etPhone.setText("");
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_conceal:
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("url", "https://app.example/mobile_zk//protocol/thinktankreceiverPrivacy.html");
                intent.putExtra("title", "隐私权限");
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }
}
