/*
 * Checks the app's screens. A tap on the first guide page must lead to LoginAutoActivity. Every
 * activity declared in the manifest must build and set up with the extras its callers pass, and
 * its window must be visible. extras() maps activity class names to alternating key and value
 * pairs, and the loop puts each pair on the intent before building the screen.
 */
package com.solsaro.autopartswharf.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solsaro.autopartswharf.ui.login.LoginAutoActivity;
import com.solsaro.autopartswharf.ui.login.SplashGuideActivity;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import network.ServerTestBase;

public class ScreensTest extends ServerTestBase {

    @Test
    public void aTapOnAGuidePageOpensPhoneLoginWhenPreLoginFails() {
        // The first page of the guide pager is tapped. Idling then lets any posted work start the
        // next screen.
        SplashGuideActivity guide = Robolectric.buildActivity(SplashGuideActivity.class).setup().get();
        ViewGroup pager = guide.findViewById(R.id.view_pager_guide);
        pager.getChildAt(0).findViewById(R.id.splashImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginAutoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The extras each screen's callers pass; screens not listed are started without extras. */
    private static Map<String, Object[]> extras() {
        // Each value array alternates key and value. Keys are intent extra names, and values must
        // be Serializable because the loop casts them.
        Map<String, Object[]> extras = new HashMap<>();
        String ui = "com.solsaro.autopartswharf.ui.";
        extras.put(ui + "HtmlActivity", new Object[] {"url", "http://127.0.0.1/protocol/agreement.html", "title", "用户协议"});
        extras.put(ui + "main.MainThintankActivity", new Object[] {"url", "tabBar", "nextTitle", "首页"});
        extras.put(ui + "html.HtmlCurrencyActivity", new Object[] {"url", "cart", "nextTitle", "购物车", "params", "{}"});
        extras.put(ui + "chatim.MyChatActivity", new Object[] {"identify", "user-2", "name", "用户2"});
        extras.put(ui + "chatim.MyChatGroupActivity", new Object[] {"identify", "group-chat-1"});
        extras.put(ui + "chatim.MyChatGroupDetailActivity", new Object[] {"identify", "group-chat-1"});
        extras.put(ui + "cartype.CarResultActivity", new Object[] {"brandCode", "bmw", "pinyin", "bmw", "Mod", "", "authCode", ""});
        extras.put(ui + "cartype.CarSeriesActivity", new Object[] {"brandName", "宝马", "brandCode", "bmw", "pinyin", "bmw", "Mod", "", "authCode", ""});
        extras.put(ui + "cartype.CarBrandActivity", new Object[] {"name", "宝马", "pinyin", "bmw", "authCode", ""});
        // The preview screen is given a path with no file behind it.
        extras.put(ui + "chatim.ui.ImagePreviewActivity", new Object[] {"path", "/nonexistent.png"});
        extras.put(ui + "html.HtmlShowBigImageByUrlActivity", new Object[] {"imgList",
                new ArrayList<>(Arrays.asList("http://127.0.0.1/images/a.png")), "position", 0});
        extras.put(ui + "part.PartSearchResultListActivity", new Object[] {"fac_number", "bmw", "facName", "宝马",
                "brand", "", "brandName", "", "grp", "", "grpName", "", "AuthID", "", "key", "刹车片"});
        return extras;
    }

    @Test
    public void everyScreenInTheManifestOpensWithItsCallersExtras() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_ACTIVITIES fills activities with every activity the package declares, so a new
        // screen is covered without editing the test.
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        Map<String, Object[]> extras = extras();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name);
            // Screens missing from the map get an empty array, so the inner loop adds nothing.
            Object[] pairs = extras.containsKey(info.name) ? extras.get(info.name) : new Object[0];
            // i steps by 2: pairs[i] is the key and pairs[i + 1] its value. An odd-length array
            // would run past its end at i + 1.
            for (int i = 0; i < pairs.length; i += 2) {
                intent.putExtra((String) pairs[i], (Serializable) pairs[i + 1]);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            // setup runs the screen through create, start, post-create, resume and visible.
            // try-with-resources closes the controller after each screen.
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
                // Idling runs any work the screen posted during setup, so failures in it surface
                // here.
                shadowOf(Looper.getMainLooper()).idle();
                View content = controller.get().getWindow().getDecorView();
                // The activity name is the assertion message, so a failure names the screen.
                assertEquals(info.name, View.VISIBLE, content.getVisibility());
            } catch (RuntimeException e) {
                // Wraps any crash while building a screen so the error carries that screen's name.
                throw new AssertionError(info.name, e);
            }
        }
    }
}
