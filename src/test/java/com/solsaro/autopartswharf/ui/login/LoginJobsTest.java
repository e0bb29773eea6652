/*
 * Runs each login path as a real Activity under Robolectric, with the test server from
 * ServerTestBase answering its network calls. Each test builds a screen, fills in its views and
 * clicks. It then reads the next started Intent from the application shadow and checks the session
 * that LoginUtil holds. askForCode types the phone, taps get-code and fires the captcha page's
 * actionClick by reflection; requestCode then waits for the get-code button to turn disabled and
 * reads the code the server recorded. awaitStarted waits for screens started after a server
 * answer, awaitStartedNow takes a synchronous start at once, and some tests reset static session
 * state that later tests in the same JVM would otherwise see.
 */
package com.solsaro.autopartswharf.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.main.MainThintankActivity;
import com.solsaro.autopartswharf.ui.mycenter.CarSalesActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.solsaro.autopartswharf.widget.LoginOnekeyShowAgreementDialog;
import com.tenlanes.thinktank.R;
import com.tenlanes.thinktank.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import app.util.CompanyConfig;
import app.util.SessionStore;
import config.AppConstants;
import network.ServerTestBase;
import wendu.dsbridge.DWebView;

/** The login jobs, each screen started as its caller starts it, against the server stand-in. */
public class LoginJobsTest extends ServerTestBase {

    @Test
    public void phoneAndSmsCodeLogInToTheWebMainShell() throws Exception {
        // setup() runs the lifecycle through resume, so the layout exists before any findViewById.
        LoginAutoActivity login = Robolectric.buildActivity(LoginAutoActivity.class).setup().get();
        String code = requestCode(login, "13700000101");
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // A disabled button with its countdown text at its starting value of 120 seconds shows the
        // server accepted the code request.
        assertFalse(getCode.isEnabled());
        assertEquals("120s后重新获取", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.et_phone_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_agreement_code)).setChecked(true);
        // The agreement box is already checked, so no agreement dialog comes between this click
        // and the login request.
        login.findViewById(R.id.btn_login_code).performClick();

        // The login answer comes back asynchronously, so the started Intent is only there after
        // the main thread has handled it.
        Intent main = awaitStarted();
        assertEquals(MainThintankActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("tabBar", main.getStringExtra("url"));
        assertEquals("首页", main.getStringExtra("nextTitle"));
        assertTrue(main.getBooleanExtra("isFullScreen", false));
        // Besides opening the shell, the login screen finishes itself and LoginUtil now reports
        // the typed number as the signed-in mobile.
        assertTrue(login.isFinishing());
        assertTrue(LoginUtil.checkIsLogin(login));
        assertEquals("13700000101", LoginUtil.getUserMobile());
    }

    @Test
    public void aBadPhoneGetsNoCaptchaAndARefusedCodeKeepsTheUserOnTheScreen() throws Exception {
        LoginAutoActivity login = Robolectric.buildActivity(LoginAutoActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("23700000102");
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        String code = requestCode(login, "13700000102");
        ((EditText) login.findViewById(R.id.et_phone_code)).setText(code.equals("000000") ? "111111" : "000000");
        // cb_agreement_code stays unchecked here, so the click raises the agreement dialog, and
        // confirming it with tv_confire sends the login.
        login.findViewById(R.id.btn_login_code).performClick();
        ((LoginOnekeyShowAgreementDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_confire).performClick();

        // The refusal toast appears only once the server's answer reaches the main thread.
        awaitMainThread(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the queue intact; null means the refused login started no
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(LoginUtil.checkIsLogin(login));
    }

    @Test
    public void aWechatAccountWithoutPhoneIsBoundAndThenLogsStraightIn() throws Exception {
        // Ties the coming WeChat sign-in to this openid on the server; the account has no phone
        // yet, so the app must ask for one.
        server.signInWechat("wx-openid-201");
        LoginWechatActivity wechatLogin = Robolectric.buildActivity(LoginWechatActivity.class).setup().get();
        ((CheckBox) wechatLogin.findViewById(R.id.cb_agreement)).setChecked(true);
        wechatLogin.findViewById(R.id.ll_login_wechat).performClick();
        // The click sends the sign-in request out; answerInWechat plays WeChat's reply into the
        // app.
        answerInWechat();

        Intent bind = awaitStarted();
        assertEquals(LoginBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-openid-201", bind.getStringExtra("openId"));
        // Built from the captured Intent so the bind screen receives the openId extra.
        LoginBindPhoneActivity bindPhone = Robolectric.buildActivity(LoginBindPhoneActivity.class, bind).setup().get();
        // The first code request is answered with no body: nothing happens, and the user asks again.
        server.answerNextBare("wharf/sendVerifyCode", 204);
        // Only the request is made here: with a bare 204 answer the get-code button is not
        // expected to disable, so requestCode's wait does not apply.
        askForCode(bindPhone, "13700000201");
        // Drains the main looper so the empty answer is handled before the second request.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bindPhone.findViewById(R.id.et_phone_code)).setText(requestCode(bindPhone, "13700000201"));
        bindPhone.findViewById(R.id.btn_login_code).performClick();
        // Binding answers asynchronously; the bind screen finishes with RESULT_OK once it does.
        awaitMainThread(bindPhone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bindPhone).getResultCode());
        // The bind screen was started for result 100, which sends the WeChat screen on to the main shell.
        shadowOf(wechatLogin).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals(MainThintankActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("13700000201", LoginUtil.getUserMobile());

        // The next time, the phone screen's WeChat button (after its agreement dialog) goes straight to the main shell.
        LoginUtil.setUserId(0);
        LoginAutoActivity login = Robolectric.buildActivity(LoginAutoActivity.class).setup().get();
        login.findViewById(R.id.iv_login_weixin).performClick();
        ((LoginOnekeyShowAgreementDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_confire).performClick();
        answerInWechat();
        assertEquals(MainThintankActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(LoginUtil.checkIsLogin(login));
    }

    /** "WeChat" answers the sign-in request by opening the app's WXEntryActivity with an auth code. */
    private static void answerInWechat() {
        // getNextStartedActivity removes the Intent from the queue, so a later awaitStarted sees
        // only what the app starts next.
        Intent fromWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWechat.getComponent().getClassName());
        // Setting up WXEntryActivity with WeChat's Intent hands the auth code back to the app,
        // which carries on the sign-in.
        Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup();
    }

    @Test
    public void oneKeyLoginWithTheSimsNumberAfterTheAgreement() throws Exception {
        // The one-key screen is expected to use this SIM line-1 number as the login phone.
        simNumber("13700000301");
        // The agreement dialog is already up once setup() returns, so it can be confirmed at once.
        LoginEmpyActivity oneKey = Robolectric.buildActivity(LoginEmpyActivity.class).setup().get();
        ((LoginOnekeyShowAgreementDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_confire).performClick();

        Intent main = awaitStarted();
        assertEquals(MainThintankActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("tabBar", main.getStringExtra("url"));
        assertTrue(oneKey.isFinishing());
        assertEquals("13700000301", LoginUtil.getUserMobile());
    }

    @Test
    public void declinedAgreementGoesToPhoneLogin() throws Exception {
        simNumber("13700000302");
        LoginEmpyActivity oneKey = Robolectric.buildActivity(LoginEmpyActivity.class).setup().get();
        ((LoginOnekeyShowAgreementDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_cancel).performClick();

        assertEquals(LoginAutoActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertFalse(LoginUtil.checkIsLogin(oneKey));
    }

    @Test
    public void theGuideRoutesToWechatAfterAWechatLoginAndToOneKeyWhenTheSimHasANumber() {
        SplashGuideActivity guide = Robolectric.buildActivity(SplashGuideActivity.class).setup().get();
        // With the last login marked as WeChat, tapping the guide opens the WeChat login screen;
        // that start is synchronous, so awaitStartedNow is enough.
        LoginUtil.setLastLoginIsWechat(true);
        tapGuidePage(guide);
        assertEquals(LoginWechatActivity.class.getName(), awaitStartedNow().getComponent().getClassName());

        LoginUtil.setLastLoginIsWechat(false);
        // The flag is cleared and the SIM now has a number, so this guide leads to one-key login
        // and then finishes itself.
        simNumber("13700000303");
        guide = Robolectric.buildActivity(SplashGuideActivity.class).setup().get();
        tapGuidePage(guide);
        assertEquals(LoginEmpyActivity.class.getName(), awaitStartedNow().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    private static void tapGuidePage(SplashGuideActivity guide) {
        // Taps the splash image of the pager's first page, then idles the main looper so any work
        // the click posted has run.
        ViewGroup pager = guide.findViewById(R.id.view_pager_guide);
        pager.getChildAt(0).findViewById(R.id.splashImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStartedNow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void simNumber(String number) {
        // Sets the number through the TelephonyManager shadow, which the app reads as the SIM's
        // own.
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setLine1Number(number);
    }

    @Test
    public void accountLoginIntoTheBoundShopLetsTheGateThrough() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Binds the app to shop C001 at the test server's base URL, so the account login goes to
        // that server and the screen shows the shop's name.
        CompanyConfig.saveConfig(app, "C001", "码头汽配", server.baseUrl(), "A01");
        // With no one signed in, checkIsLogin returns an Intent for the login screen in place of
        // CarSalesActivity; that Intent is used to build it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginUtil.checkIsLogin(app, CarSalesActivity.class)).setup().get();
        assertEquals("码头汽配", ((TextView) login.findViewById(R.id.tv_shop_name)).getText().toString());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();

        // The account login answers asynchronously; the screen then finishes with RESULT_OK for
        // its caller.
        awaitMainThread(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000000", LoginUtil.getPhone(app));
        // After login the same gate call returns an Intent for CarSalesActivity itself.
        assertEquals(CarSalesActivity.class.getName(), LoginUtil.checkIsLogin(app, CarSalesActivity.class).getComponent().getClassName());
    }

    @Test
    public void theMainShellsPageLogsTheUserOutBackToTheLoginScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds a user id and IM user id, then logs in, so the logout below has a token and an IM
        // id to clear.
        SessionStore.put(app, "UserId", 7L);
        SessionStore.put(app, "TimUserId", "im-701");
        loginByPhone("13700000701");
        // Zero puts the last logout far enough back that this logout is not dropped as a repeat.
        AppConstants.lastLogoutTime = 0;
        MainThintankActivity shell = Robolectric.buildActivity(MainThintankActivity.class,
                new Intent(app, MainThintankActivity.class).putExtra("url", "tabBar")).setup().get();
        DWebView web = shell.findViewById(R.id.main_webview);
        ((DWebView.InnerJavascriptInterface) shadowOf(web).getJavascriptInterface("_dsbridge"))
                .call("onStartLogin", "{\"data\":\"请重新登录\"}");

        // Logout empties the token and IM id and shows the text the page passed in.
        assertFalse(LoginUtil.checkIsLogin(app));
        assertEquals("", LoginUtil.getToken());
        assertEquals("", LoginUtil.getTimUserId());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(shell.isFinishing());
        // The shell finishes and restarts itself with action logoutaccount; running that Intent
        // finishes the new shell too and opens WeChat login.
        Intent again = awaitStartedNow();
        assertEquals(MainThintankActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("logoutaccount", again.getStringExtra("action"));
        MainThintankActivity fresh = Robolectric.buildActivity(MainThintankActivity.class, again).setup().get();
        assertTrue(fresh.isFinishing());
        assertEquals(LoginWechatActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        AppConstants.lastLogoutTime = 0; // later tests in this JVM may log out within the 3 s window
    }

    /** Types the phone, taps "get code" and passes the captcha page; the code the server sent. */
    private static String requestCode(Activity screen, String phone) throws Exception {
        // A disabled get-code button marks the point where the server has accepted the request and
        // recorded the code.
        askForCode(screen, phone);
        TextView getCode = screen.findViewById(R.id.tv_get_code);
        awaitMainThread(() -> !getCode.isEnabled());
        return server.lastSmsCode(phone);
    }

    private static void askForCode(Activity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.tv_get_code).performClick();
        // The get-code click opens the captcha dialog, which hosts a WebView with a
        // JavaScriptInterface object.
        LoginCheckVerificationCodeDialog captcha = (LoginCheckVerificationCodeDialog) ShadowDialog.getLatestDialog();
        Object page = shadowOf((WebView) captcha.findViewById(R.id.view_web)).getJavascriptInterface("JavaScriptInterface");
        // actionClick is called by reflection, as the captcha page would call it once passed;
        // setAccessible lets the call through whatever the declaring class's access is.
        Method actionClick = page.getClass().getMethod("actionClick");
        actionClick.setAccessible(true);
        actionClick.invoke(page);
    }

    /** The next Activity the app starts, once the main thread has delivered the server's answers. */
    private static Intent awaitStarted() throws InterruptedException {
        // Waits with a peek so the Intent stays queued, then takes it off with
        // getNextStartedActivity.
        awaitMainThread(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
