/*
 * Screen that links a WeChat identity, passed in as the openId and wxInfo intent extras, to a
 * phone number verified by an SMS code. Tapping the get-code text checks the number's format and
 * shows a verification dialog. Only when that dialog reports success is message 1 posted to the
 * handler, which sends the code request and starts a countdown if the server accepts it. Text
 * watchers on both inputs keep the bind button's enabled state and the clear icons current. The
 * bind button submits phone, code and WeChat data; a successful reply stores the login data and
 * finishes with RESULT_OK.
 */
package com.solsaro.autopartswharf.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.LoginCodeNewVO;
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.tenlanes.thinktank.R;

import api.ParamsEncoder;
import api.WharfApi;
import retrofit2.Call;
import retrofit2.Response;
import callback.ApiCallback;
import app.util.CodeCountDownTimer;
import app.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginBindPhoneActivity extends BaseActivity {


    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.iv_close_phone_code)
    ImageView ivClosePhoneCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_login_code)
    Button btnLoginCode;

    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;

    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * openId and wxInfo are read from the starting intent in initUI and sent unchanged by
     * bindWechat; getStringExtra gives null when an extra is absent.
     */
    private String openId;
    private String shareCode;
    /**
     * Assigned only after a code request returns result code "10001"; onDestroy cancels it so it
     * stops updating tvGetCode once the screen is gone.
     */
    private CodeCountDownTimer codeCountDownTimer;
    private String wxInfo;

    /**
     * Created on the thread that constructs the activity, so getPhoneCode runs there when
     * getPhoneCodeCheck posts message 1; other message codes are ignored.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    @Override
    protected void onDestroy() {
        // The timer is still null if no code request has succeeded, hence the check.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initUI() {
        openId = getIntent().getStringExtra("openId");
        wxInfo = getIntent().getStringExtra("wxInfo");
        titleNameText.setText("手机号绑定");
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Format check before any dialog or request: the text must begin with "1" and be
                // exactly 11 characters, so "12345678901" passes while "1234567890" or
                // "22345678901" shows the same error toast.
                if (!etPhone.getText().toString().startsWith("1")) {
                    showToast("手机号码格式不正确");
                    return;
                }
                if (etPhone.length() != 11) {
                    showToast("手机号码格式不正确");
                    return;
                }
                getPhoneCodeCheck();
            }
        });
        btnLoginCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-checks on click rather than relying on the enabled state: the phone must be
                // 11 characters and the code longer than 4; otherwise the tap does nothing and
                // shows no message.
                if (etPhone.length() == 11 && (etPhoneCode.getText().length() > 4)) {
                    bindWechat();
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText("") from the clear icon, so
                // clearing the phone both disables the bind button and hides the icon.
                checkCanLogin();
                if (etPhone.length() == 0) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPhone.setText("");
            }
        });
        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern for the code field: re-evaluate the button, and show the clear icon
                // only while text is present.
                checkCanLogin();
                if (etPhoneCode.length() == 0) {
                    ivClosePhoneCode.setVisibility(View.GONE);
                } else {
                    ivClosePhoneCode.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClosePhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPhoneCode.setText("");
            }
        });
    }

    private void getPhoneCode() {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", etPhone.getText().toString());
        map.put("description", "汽配码头智库微信绑定手机号");
        // The sign is computed from the phone text with a fixed suffix appended, pairing it with
        // the Mobile value put above.
        map.put("sign", SignUtil.sign(etPhone.getText().toString() + "/abc"));
        requestEnqueue(initApiWharf(WharfApi.class).sendVerifyCode(ParamsEncoder.encode(map)), new ApiCallback<LoginGetCodeVO>() {
            // Network failures are silent: no toast appears and no countdown starts.
            @Override
            public void onFailure(Call<LoginGetCodeVO> call, Throwable throwable) {

            }

            @Override
            public void onResponse(Call<LoginGetCodeVO> call, Response<LoginGetCodeVO> response) {
                // Only result code "10001" starts the countdown on tvGetCode: 60 * 1000 = 60000 ms
                // in total, ticking every 1000 ms, so 60 ticks. Any other code only shows the
                // server's message; a reply without a body shows nothing.
                if (response.body() == null) {
                    return;
                }
                if (TextUtils.equals("10001", response.body().getResultCode())) {
                    showToast(response.body().getResultMsg());
                    codeCountDownTimer = new CodeCountDownTimer(tvGetCode, 60 * 1000L, 1000L, getResources().getColor(R.color.colorPrimary));
                    codeCountDownTimer.start();
                } else {
                    showToast(response.body().getResultMsg());
                }
            }

            @Override
            public void onFinal() {

            }
        });
    }

    private void bindWechat() {
        Map<String, String> map = new HashMap<>();
        map.put("loginType", "mobile");
        map.put("mobile", etPhone.getText().toString());
        map.put("verifyCode", etPhoneCode.getText().toString());
        map.put("wxOpenId", openId);
        map.put("wxInfo", wxInfo);

        requestEnqueue(initApiWharf(WharfApi.class).bindPhone(ParamsEncoder.encode(map)), new ApiCallback<LoginCodeNewVO>() {
            @Override
            public void onFailure(Call<LoginCodeNewVO> call, Throwable throwable) {

            }

            @Override
            public void onResponse(Call<LoginCodeNewVO> call, Response<LoginCodeNewVO> response) {
                // Only a body whose isSuccess() is true stores the returned login data through
                // LoginUtil, reports RESULT_OK to the caller and closes this screen; a failed body
                // shows its message, while a missing body or a network failure leaves the screen
                // as it is.
                if (response.body() != null && response.body().isSuccess()) {
                    LoginUtil.setUserLoginInfo(response.body().getData());
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    if (response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFinal() {

            }
        });
    }

    private void checkCanLogin() {
        // Enables the bind button only for an 11-character phone starting with "1" and a code of
        // at least 6 characters; for example "12345678901" with "123456" enables it, while the
        // same phone with "12345" disables it.
        if (etPhone.getText().toString().startsWith("1") && (etPhone.length() == 11) && (etPhoneCode.length() >= 6)) {
            btnLoginCode.setEnabled(true);
        } else {
            btnLoginCode.setEnabled(false);
        }
    }


    private void getPhoneCodeCheck() {
        // The dialog's callback reports whether its check passed; false does nothing, so no code
        // is requested until the user passes it.
        new LoginCheckVerificationCodeDialog(LoginBindPhoneActivity.this, new LoginCheckVerificationCodeDialog.DialogCallBack() {
            @Override
            public void onitemclick(boolean checkState) {
                if (checkState) {
                    // Going through the handler instead of calling getPhoneCode directly queues
                    // the request to run after this callback returns, on the handler's thread.
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
        }).show();
    }
}
