/*
 * Drives MainNewActivity under Robolectric against the test server, covering tab switching and
 * back navigation, the toast when a stale token cannot be refreshed, the work that starts once the
 * shop choice returns (user data, IM login, update check and splash ad), the unread badge with its
 * notifications, and the clipboard VIN prompt. Most tests call signIn first, which stores a server
 * login in SessionStore, and then startAfterShopChoice, which opens the main screen from a web
 * page's onBackHome call and answers its shop choice request. ImServer is reset before each test,
 * so users, groups and logins from one test cannot satisfy the waits of the next.
 */
package com.solsaro.autopartswharf.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.LoginCodeNewVO;
import com.solsaro.autopartswharf.widget.CheckVersionDialog;
import com.solsaro.autopartswharf.widget.NormalShowDialog;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tenlanes.thinktank.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.WharfApi;
import app.util.SessionStore;
import network.ServerTestBase;

/** The native main screen: tabs, the start after the shop choice, the badge, the clipboard VIN prompt. */
public class MainNewActivityTest extends ServerTestBase {
    /**
     * The Robolectric application context, used by the tests for system services and for the
     * session store.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshIm() {
        // Clears the in-process IM server. Without this, a login user or group left by an earlier
        // test could make an await below pass too early.
        ImServer.reset();
    }

    @Test
    public void tabsSwitchAndBackReturnsToTheQueryTab() {
        // setup() runs create, start and resume, so the tab bar exists before the click.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        main.findViewById(R.id.btn_car).performClick();
        assertShown(main, MainCarFragment.class);
        assertTrue(main.findViewById(R.id.btn_car).isSelected());

        // Back from the car tab is expected to switch the screen to the query tab.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertShown(main, MainQueryFragment.class);

        // newIntent reaches the running instance. Index 3 shows the message fragment, the third
        // tab, which matches the n+1 rule in startAfterShopChoice: onBackHome(2) leads to the same
        // fragment.
        controller.newIntent(new Intent(context, MainNewActivity.class).putExtra("index", 3));
        assertShown(main, MainMessageFragment.class);
    }

    @Test
    public void aStaleSessionIsToldWhenTheTokenRefreshFails() throws Exception {
        signIn("13700000050");
        // signIn stored a valid token, and this replaces it with one the server does not know, so
        // the token refresh at start fails.
        useToken("stale");
        Robolectric.buildActivity(MainNewActivity.class).setup();
        // The toast follows a server round trip, so the test waits for it and then asserts it,
        // failing here if it never came.
        awaitMainThread(() -> ShadowToast.showedToast("登录已失效"));
        assertTrue(ShadowToast.showedToast("登录已失效"));
    }

    @Test
    public void theShopChoiceStartsUserDataImLoginUpdateCheckAndAd() throws Exception {
        // Sets the installed version below the 1.0.0 the server offers, so the update check shows
        // CheckVersionDialog with the server's version in its title.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9.5";
        String token = signIn("13700000051");
        MainNewActivity main = startAfterShopChoice(0).get();
        // Waits until all three results of the start sequence are in (IM login, splash image kept
        // by LoginUtil, and the update dialog) before checking any of them.
        awaitMainThread(() -> V2TIMManager.getInstance().getLoginUser() != null && !LoginUtil.getSplashImage().isEmpty()
                && versionDialog() != null);
        assertEquals(LoginUtil.getTimUserId(), V2TIMManager.getInstance().getLoginUser());
        // The DH token kept locally must equal the one a fresh getMainUserInfo call returns for
        // the same ERP token.
        assertEquals(body(api(WharfApi.class).getMainUserInfo(params("erpToken", token))).getData().getDhToken(), LoginUtil.getDhToken());
        assertEquals("http://127.0.0.1/ad/splash.png", LoginUtil.getSplashImage());
        assertEquals(3, LoginUtil.getSplashImageDuration());
        TextView title = versionDialog().findViewById(R.id.tv_check_version_title);
        assertEquals("发现新版本 1.0.0", title.getText().toString());
        // The update dialog sits over the main screen, and the main screen stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void enquiryGroupMessagesAndNoticesCountOnTheBadge() throws Exception {
        signIn("13700000052");
        MainNewActivity main = startAfterShopChoice(0).get();
        awaitMainThread(() -> V2TIMManager.getInstance().getLoginUser() != null);
        String me = V2TIMManager.getInstance().getLoginUser();
        // Gives the system sender a profile, so its notification is expected to carry this
        // nickname as its title.
        ImServer.setUserProfile("iqpmt_system_msg", "系统通知", "");
        // Both groups have the same two members; only the group's identity decides whether its
        // messages count.
        ImServer.createGroup("group-enquiry-1", "刹车片询价", Arrays.asList(me, "seller"));
        ImServer.createGroup("group-chat-1", "闲聊", Arrays.asList(me, "seller"));
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("有货"), null, "group-enquiry-1");
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("报价 120"), null, "group-enquiry-1");
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("在吗"), null, "group-chat-1");
        // A direct message from the system account to the signed-in user, with no group.
        ImServer.sendMessage("iqpmt_system_msg", V2TIMManager.getMessageManager().createTextMessage("认证通过"), me, null);

        // Expected count 3 = 2 messages in the enquiry group + 1 system notice. The single message
        // in the other group does not count.
        TextView badge = main.findViewById(R.id.unread_msg_number);
        awaitMainThread(() -> "3".equals(badge.getText().toString()));
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        // Gathers the title of every posted notification: the group name for enquiry messages and
        // the nickname for the notice.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // The whole title list serves as the failure message, so a mismatch shows everything that
        // was posted.
        assertTrue(titles.toString(), titles.contains("刹车片询价") && titles.contains("系统通知"));
    }

    @Test
    public void aMessageIsNotifiedOnceAfterTheFormerMainScreenIsGone() throws Exception {
        signIn("13700000054");
        ActivityController<MainNewActivity> former = startAfterShopChoice(0);
        awaitMainThread(() -> V2TIMManager.getInstance().getLoginUser() != null);
        // The first screen is destroyed before a second user signs in. The single notification
        // asserted below shows that the destroyed screen no longer reacts to incoming messages.
        former.pause().stop().destroy();

        signIn("13700000055");
        // Clears the shop token that the first startAfterShopChoice stored, so the second start
        // asks for the shop choice again, which that helper waits for.
        SessionStore.put(context, "LsToken", "");
        startAfterShopChoice(0);
        // Waits for the IM login to switch to the second user's id; any login at all is not
        // enough.
        awaitMainThread(() -> LoginUtil.getTimUserId().equals(V2TIMManager.getInstance().getLoginUser()));
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("在吗"), LoginUtil.getTimUserId(), null);
        // Runs the work posted to the main looper, so any notification is posted before the count.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aVinOnTheClipboardIsOfferedOnce() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The spaces are expected to be removed: "LSVAB 4BG2G N123456" becomes the 17-character
        // "LSVAB4BG2GN123456" that the parse page receives as params.
        clipboard.setPrimaryClip(ClipData.newPlainText("vin", "LSVAB 4BG2G N123456"));
        signIn("13700000053");
        ActivityController<MainNewActivity> controller = startAfterShopChoice(0);
        MainNewActivity main = controller.get();
        awaitMainThread(() -> ShadowDialog.getLatestDialog() instanceof NormalShowDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirming the prompt opens the VIN parse page in the web activity.
        prompt.findViewById(R.id.tv_normal_show_ok).performClick();
        Intent parse = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlCurrencyActivity.class.getName(), parse.getComponent().getClassName());
        assertEquals("main/inputvinparse", parse.getStringExtra("url"));
        assertEquals("LSVAB4BG2GN123456", parse.getStringExtra("params"));

        // Forgets the dialogs shown so far, so the check below sees only a prompt raised by the
        // next resume.
        ShadowDialog.reset();
        // A second pause and resume with the same clipboard text must not raise the prompt again.
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof NormalShowDialog);
    }

    /** Logs in by phone on the server and keeps the session as the login screens do (LoginUtil.setUserLoginInfo). */
    static String signIn(String mobile) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Requests a code for the number, logs in with it, and keeps the token, mobile, IM user id
        // and user id in the session. The token is returned for direct API calls in the tests.
        LoginCodeNewVO.DataBean data = body(api(WharfApi.class).login(params("mobile", mobile, "loginType", "mobile",
                "packageNo", "com.tenlanes.thinktank", "verifyCode", sendCode(mobile)))).getData();
        useToken(data.getToken());
        SessionStore.put(context, "Mobile", data.getMobile());
        SessionStore.put(context, "TimUserId", data.getTimUserId());
        SessionStore.put(context, "UserId", data.getUserId());
        return data.getToken();
    }

    /**
     * Opens the main screen on tab n+1 as a page's onBackHome(n) does for a user without a shop: it asks for the shop
     * choice page; that page keeps its session data (uploadSessionData) and returns, and the main screen loads.
     */
    static ActivityController<MainNewActivity> startAfterShopChoice(int tab) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The part search page serves only as the caller of onBackHome.
        HtmlCurrencyActivity page = WebPage.open("main/partsearch");
        WebPage.call(page.findViewById(R.id.main_webview), "onBackHome", tab);
        // The intent that onBackHome started is used to build the real main screen, so the tab
        // extra it carries is what gets tested.
        Intent intent = shadowOf(page).getNextStartedActivity();
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class, intent).setup();
        // Position tab in this list is the fragment expected to be shown: 0 query, 1 quote, 2
        // message, 3 car, 4 my.
        assertShown(controller.get(), Arrays.asList(MainQueryFragment.class, MainQuoteFragment.class,
                MainMessageFragment.class, MainCarFragment.class, MainMyFragment.class).get(tab));
        MainNewActivity main = controller.get();
        // The shop choice request comes only after the screen's start work, so the test waits for
        // it.
        awaitMainThread(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        IntentForResult choice = shadowOf(main).getNextStartedActivityForResult();
        // The choice page is expected under request code 100, with the user's mobile inside its
        // params.
        assertEquals(100, choice.requestCode);
        assertEquals("main/confirmjoinshop", choice.intent.getStringExtra("url"));
        assertTrue(choice.intent.getBooleanExtra("isNotCanback", false));
        assertTrue(choice.intent.getStringExtra("params").contains(LoginUtil.getUserMobile()));
        // The shop token is stored before the result is delivered, as the choice page would do.
        // Building it from the mobile makes it differ for each user.
        SessionStore.put(context, "LsToken", "ls-" + LoginUtil.getUserMobile());
        // RESULT_OK on request 100 lets the main screen go on with its start: user data, IM login,
        // update check and ad, which the calling tests then wait for.
        shadowOf(main).receiveResult(choice.intent, Activity.RESULT_OK, new Intent());
        return controller;
    }

    /**
     * Searches every dialog shown so far, not only the latest, since other dialogs can appear
     * after the update dialog. It returns null until that dialog is shown, and the await in the
     * shop choice test relies on this.
     */
    private static Dialog versionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CheckVersionDialog) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Idles the main looper so pending fragment transactions have run. It then requires each added
     * fragment to be visible exactly when it is of the given class, and the simple class name in
     * the message tells which fragment failed.
     */
    private static void assertShown(MainNewActivity main, Class<? extends Fragment> tab) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() == tab, fragment.isVisible());
        }
    }
}
