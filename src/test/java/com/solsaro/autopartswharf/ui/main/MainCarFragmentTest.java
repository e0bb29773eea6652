package com.solsaro.autopartswharf.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.tenlanes.thinktank.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import network.ServerTestBase;
import wendu.dsbridge.DWebView;

/** The cart tab: its page gets the signed-in user and the results of the pages it opens. */
public class MainCarFragmentTest extends ServerTestBase {

    @Test
    public void theCartPageGetsTheUserAndItsSubPagesResults() throws Exception {
        MainNewActivityTest.signIn("13700000061");
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        main.findViewById(R.id.btn_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DWebView page = main.findViewById(R.id.main_webview);
        assertEquals(server.baseUrl() + "cart", shadowOf(page).getLastLoadedUrl());

        DWebView.InnerJavascriptInterface bridge = (DWebView.InnerJavascriptInterface) shadowOf(page).getJavascriptInterface("_dsbridge");
        shadowOf(page).getWebViewClient().onPageFinished(page, server.baseUrl() + "cart");
        bridge.call("_dsb.dsinit", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("refreshNavHeight"));

        controller.pause().resume();
        String refresh = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(refresh, refresh.contains("refreshPageData") && refresh.contains("clickTabBool") && refresh.contains("13700000061"));

        bridge.call("onStartNewPage", new JSONObject().put("data", "{\"url\":\"cart/settle\",\"nextPageTitle\":\"结算\"}").toString());
        IntentForResult settle = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HtmlCurrencyActivity.class.getName(), settle.intent.getComponent().getClassName());
        assertEquals("cart/settle", settle.intent.getStringExtra("url"));
        shadowOf(main).receiveResult(settle.intent, Activity.RESULT_OK, new Intent().putExtra("params", "{\"ordered\":2}"));
        String back = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(back, back.contains("refreshFromLastPageData") && back.contains("ordered"));
    }
}
