/*
 * Exercises MainNewActivity's cart tab in three ways: its sale button behind the shop gate, its
 * DWebView page talking through the _dsbridge interface, and the fragment's requestEnqueue against
 * the test server. Each test clicks btn_car and idles the main looper so the tab's fragment is
 * attached before its views are looked up. Bridge calls are made directly on the interface, and
 * their effect is read from the WebView shadow's last evaluated JavaScript, so each check must
 * come right after the call it belongs to.
 */
package com.solsaro.autopartswharf.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.login.BindShopActivity;
import com.solsaro.autopartswharf.ui.mycenter.CarSalesActivity;
import com.solsaro.autopartswharf.vo.CheckVersionVO;
import com.tenlanes.thinktank.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

import api.WharfApi;
import app.util.CompanyConfig;
import callback.ApiCallback;
import network.ServerTestBase;
import retrofit2.Call;
import retrofit2.Response;
import wendu.dsbridge.DWebView;

/** The cart tab: its cart buttons behind the shop gate; its page gets the signed-in user and its sub-pages' results. */
public class MainCarFragmentTest extends ServerTestBase {

    @Test
    public void theCartButtonsGoThroughTheShopGate() throws Exception {
        MainNewActivityTest.signIn("13900000000");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Once the tab is shown, its buy button is visible.
        main.findViewById(R.id.btn_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_buy_car).getVisibility());
        View sales = main.findViewById(R.id.iv_sale_car);
        // No shop is bound yet, so the sale button opens BindShopActivity.
        sales.performClick();
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(BindShopActivity.class.getName(), gate.getComponent().getClassName());

        BindShopActivity bindShop = Robolectric.buildActivity(BindShopActivity.class, gate).setup().get();
        ListView shops = bindShop.findViewById(R.id.listview);
        // The shop list arrives from the server asynchronously; the adapter is set only once it
        // has.
        awaitMainThread(() -> shops.getAdapter() != null);
        // Picking the first shop saves its code C001 and closes the gate.
        shadowOf(shops).performItemClick(0);
        assertTrue(bindShop.isFinishing());
        assertEquals("C001", CompanyConfig.getCompanyCode());

        // With a shop bound, the same button now opens CarSalesActivity.
        sales.performClick();
        assertEquals(CarSalesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCartPageGetsTheUserAndItsSubPagesResults() throws Exception {
        MainNewActivityTest.signIn("13700000061");
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        main.findViewById(R.id.btn_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DWebView page = main.findViewById(R.id.main_webview);
        // The cart page loads as the server's base URL plus cart.
        assertEquals(server.baseUrl() + "cart", shadowOf(page).getLastLoadedUrl());

        DWebView.InnerJavascriptInterface bridge = (DWebView.InnerJavascriptInterface) shadowOf(page).getJavascriptInterface("_dsbridge");
        // A finished page load followed by dsinit plays the page becoming ready, after which the
        // app sends refreshNavHeight to it.
        shadowOf(page).getWebViewClient().onPageFinished(page, server.baseUrl() + "cart");
        bridge.call("_dsb.dsinit", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("refreshNavHeight"));

        // A pause and resume makes the app send refreshPageData, carrying clickTabBool and the
        // signed-in phone.
        controller.pause().resume();
        String refresh = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(refresh, refresh.contains("refreshPageData") && refresh.contains("clickTabBool") && refresh.contains("13700000061"));

        // The data field is itself a JSON string, nested inside the outer JSON, naming the page
        // and its title.
        bridge.call("onStartNewPage", new JSONObject().put("data", "{\"url\":\"cart/settle\",\"nextPageTitle\":\"结算\"}").toString());
        IntentForResult settle = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HtmlCurrencyActivity.class.getName(), settle.intent.getComponent().getClassName());
        assertEquals("cart/settle", settle.intent.getStringExtra("url"));
        // The sub-page's params come back to the page through refreshFromLastPageData; for example
        // {"ordered":2} shows up in that call.
        shadowOf(main).receiveResult(settle.intent, Activity.RESULT_OK, new Intent().putExtra("params", "{\"ordered\":2}"));
        String back = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(back, back.contains("refreshFromLastPageData") && back.contains("ordered"));

        // failToLoad with false keeps the WebView visible; with true it hides it.
        WebPage.failToLoad(page, false);
        assertEquals(View.VISIBLE, page.getVisibility());
        WebPage.failToLoad(page, true);
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void theAttachedCartTabSendsItsRequests() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.btn_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last MainCarFragment found among the attached fragments.
        MainCarFragment cart = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            cart = tab instanceof MainCarFragment ? (MainCarFragment) tab : cart;
        }
        List<String> answers = new ArrayList<>();
        // Builds a checkVersion call for version 1.0.0 on android with the ServerTestBase helpers
        // and sends it through the fragment.
        cart.requestEnqueue(api(WharfApi.class).checkVersion(params("version", "1.0.0", "clientType", "android")),
                new ApiCallback<CheckVersionVO>() {
                    @Override
                    public void onResponse(Call<CheckVersionVO> call, Response<CheckVersionVO> response) {
                        answers.add("updateFlag " + response.body().getData().isUpdateFlag());
                    }

                    @Override
                    public void onFailure(Call<CheckVersionVO> call, Throwable throwable) {
                        answers.add("failed");
                    }

                    @Override
                    public void onFinal() {
                    }
                }, false);
        // The callback runs asynchronously; the server answers that no update is needed.
        awaitMainThread(() -> !answers.isEmpty());
        assertEquals("[updateFlag false]", answers.toString());
    }
}
