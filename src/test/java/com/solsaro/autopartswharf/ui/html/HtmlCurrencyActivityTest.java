/*
 * Covers the general web-page activity and its JavaScript bridge: loading a path under the
 * server's base URL with its title, right-side buttons and start-up data, opening child pages for
 * a result, a back flow that asks the page first, voice search, location, a captcha and detail
 * screens. open builds the intent that a page's onStartNewPage would. WebPage helpers fake a page
 * load, bridge calls and the page's answers, and lastScript gives the latest JavaScript the
 * activity ran. The last test checks the complaint screen, which loads a page of the same kind.
 */
package com.solsaro.autopartswharf.ui.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.HtmlActivity;
import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.chatim.MyChatGroupDetailComplaintActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import app.util.AudioRecorder;
import network.ServerTestBase;
import wendu.dsbridge.DWebView;

public class HtmlCurrencyActivityTest extends ServerTestBase {

    /** Started as a page's onStartNewPage starts it. */
    private static HtmlCurrencyActivity open(String url, String params, String rightItems) {
        // The component is set by package and class name, and url, nextTitle, params and
        // nextPageRightItems are the extras the activity reads.
        Intent intent = new Intent().setClassName("com.tenlanes.thinktank", HtmlCurrencyActivity.class.getName())
                .putExtra("url", url).putExtra("nextTitle", "配件查询").putExtra("params", params)
                .putExtra("nextPageRightItems", rightItems);
        return Robolectric.buildActivity(HtmlCurrencyActivity.class, intent).setup().get();
    }

    @Test
    public void pageGetsItsDataAndRightButtonsAndOpensTheNextPage() throws Exception {
        loginByPhone("13700000101");
        HtmlCurrencyActivity page = open("main/partsearch", "{\"vin\":\"LFV2A21K567890123\"}",
                "[{\"type\":\"text\",\"content\":\"分享\",\"level\":\"normal\"}]");
        DWebView web = page.findViewById(R.id.main_webview);
        // The relative url is loaded under the server's base URL.
        assertEquals(server.baseUrl() + "main/partsearch", shadowOf(web).getLastLoadedUrl());
        assertEquals("配件查询", ((TextView) page.findViewById(R.id.titleNameText)).getText().toString());
        TextView share = page.findViewById(R.id.btnText);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("分享", share.getText().toString());

        WebPage.load(web);
        // Once the page loads, the activity sends refreshUserData, which includes the start params
        // (the VIN shows up in it).
        assertTrue(WebPage.lastScript(web).contains("refreshUserData"));
        assertTrue(WebPage.lastScript(web).contains("LFV2A21K567890123"));
        // A load failure reported with false leaves the web view visible.
        WebPage.failToLoad(web, false);
        assertEquals(View.VISIBLE, web.getVisibility());
        // A tap on the right-side button goes to the page as onClickNavRightButton.
        share.performClick();
        assertTrue(WebPage.lastScript(web).contains("onClickNavRightButton"));

        // params in the bridge call is a JSON string and is passed unparsed as the next page's
        // params extra.
        WebPage.call(web, "onStartNewPage", "{\"url\":\"main/partdetail\",\"nextPageTitle\":\"配件详情\",\"params\":\"{\\\"id\\\":7}\"}");
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10000, next.requestCode);
        assertEquals(HtmlCurrencyActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("main/partdetail", next.intent.getStringExtra("url"));
        assertEquals("{\"id\":7}", next.intent.getStringExtra("params"));
        assertEquals(3, next.intent.getIntExtra("delta", 0));

        // The child's result params go back to the page through refreshFromLastPageData.
        shadowOf(page).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("params", "{\"picked\":1}"));
        assertTrue(WebPage.lastScript(web).contains("refreshFromLastPageData"));
        assertTrue(WebPage.lastScript(web).contains("picked"));

        // updateUserInfo stores the wxImage value where LoginUtil.getWxImage reads it.
        WebPage.call(web, "updateUserInfo", "{\"wxImage\":\"http://127.0.0.1/head/7.png\"}");
        assertEquals("http://127.0.0.1/head/7.png", LoginUtil.getWxImage());
    }

    @Test
    public void voiceSearchAnswersThePageWithTheRecognisedText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HtmlCurrencyActivity page = open("main/partsearch", "", "");
        DWebView web = page.findViewById(R.id.main_webview);
        WebPage.load(web);
        WebPage.call(web, "onVoiceInputSearchPart", "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice.isShowing());

        // The microphone heard what the speech service knows as "刹车片".
        byte[] audio = Base64.getDecoder().decode(server.recording("刹车片"));
        // The recording is written to the file path AudioRecorder reports for this activity before
        // the finish button is tapped.
        Files.write(new File(AudioRecorder.getInstance(page).getFilePath()).toPath(), audio);
        voice.findViewById(R.id.ll_finish_layout).performClick();
        // The answer comes as a callback script starting "cb(", with the recognised text followed
        // by a comma.
        awaitMainThread(() -> WebPage.lastScript(web).startsWith("cb("));
        assertTrue(WebPage.lastScript(web).contains("刹车片,"));
    }

    @Test
    public void locationAnswersThePageWithTheAddress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The system property gives the location's parts, split by commas. The answer joins street
        // and number as "科技园路1号". The finally block clears the property so later tests never see
        // it.
        System.setProperty("app.location", "广东省,深圳市,南山区,科技园路,1号");
        try {
            HtmlCurrencyActivity page = open("user/address", "{}", "");
            DWebView web = page.findViewById(R.id.main_webview);
            WebPage.call(web, "onClickLocation", "");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(WebPage.lastScript(web).contains("深圳市"));
            assertTrue(WebPage.lastScript(web).contains("科技园路1号"));
        } finally {
            System.clearProperty("app.location");
        }
    }

    @Test
    public void backAsksThePageFirstAndAChildsDeltaClosesThisPageToo() {
        HtmlCurrencyActivity page = open("cart", "{}", "");
        DWebView web = page.findViewById(R.id.main_webview);
        WebPage.load(web);
        // Back first sends onClickLeftBackButton to the page. An answer of true keeps the activity
        // open, and false makes it send resetPageData and finish.
        page.findViewById(R.id.backBtn).performClick();
        WebPage.answerLast(web, true);
        assertTrue(WebPage.lastScript(web).contains("onClickLeftBackButton"));
        assertFalse(page.isFinishing());
        page.findViewById(R.id.backBtn).performClick();
        WebPage.answerLast(web, false);
        assertTrue(WebPage.lastScript(web).contains("resetPageData"));
        assertTrue(page.isFinishing());

        HtmlCurrencyActivity parent = open("cart", "{}", "");
        WebPage.load(parent.findViewById(R.id.main_webview));
        WebPage.call(parent.findViewById(R.id.main_webview), "onStartNewPage", "{\"url\":\"cart/confirm\"}");
        Intent child = shadowOf(parent).getNextStartedActivity();
        // A child that returns delta 2 closes this page too, which passes delta 1 back, one less
        // for each page closed.
        shadowOf(parent).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("params", "{}").putExtra("delta", 2));
        assertTrue(parent.isFinishing());
        assertEquals(1, shadowOf(parent).getResultIntent().getIntExtra("delta", 0));

        // A page opened with the modal extra finishes on back too, but the test only checks this
        // after idling the main looper.
        Intent modal = new Intent().setClassName("com.tenlanes.thinktank", HtmlCurrencyActivity.class.getName())
                .putExtra("url", "cart/coupon").putExtra("modal", true);
        HtmlCurrencyActivity sheet = Robolectric.buildActivity(HtmlCurrencyActivity.class, modal).setup().get();
        WebPage.load(sheet.findViewById(R.id.main_webview));
        sheet.findViewById(R.id.backBtn).performClick();
        WebPage.answerLast(sheet.findViewById(R.id.main_webview), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void thePagesCaptchaOpensWhenAskedFromTheBridgeThread() throws Exception {
        HtmlCurrencyActivity page = open("user/bindphone", "{}", "");
        // The call arrives off the main thread. The dialog shows only after the main looper idles.
        WebPage.callFromBridgeThread(page.findViewById(R.id.main_webview), "showImgVerificationCode", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginCheckVerificationCodeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageOpensItsDetailScreens() {
        HtmlCurrencyActivity page = open("cart", "{}", "");
        DWebView web = page.findViewById(R.id.main_webview);
        // onStartQuoteInfo opens the quote detail activity, which loads cart/quotedetail.
        WebPage.call(web, "onStartQuoteInfo", "{\"params\":\"{\\\"orderId\\\":5}\"}");
        Intent quote = shadowOf(page).getNextStartedActivity();
        assertEquals(HtmlQuoteDetailActivity.class.getName(), quote.getComponent().getClassName());
        HtmlQuoteDetailActivity detail = Robolectric.buildActivity(HtmlQuoteDetailActivity.class, quote).setup().get();
        assertEquals(server.baseUrl() + "cart/quotedetail",
                shadowOf((DWebView) detail.findViewById(R.id.main_webview)).getLastLoadedUrl());

        WebPage.call(web, "onPaymentOnBehalf", "{\"params\":\"{\\\"orderId\\\":5}\"}");
        Intent pay = shadowOf(page).getNextStartedActivity();
        // The pay screen is checked by class name, with the inner params string passed on
        // unwrapped.
        assertEquals("com.solsaro.autopartswharf.ui.decoding.SharePayImageActivity", pay.getComponent().getClassName());
        assertEquals("{\"orderId\":5}", pay.getStringExtra("params"));

        // The preview call gives a list of images; the first URL and the shop watermark name go to
        // the big-image page as extras.
        WebPage.call(web, "onClickPreviewPhoto", "[{\"base64OrUrl\":\"url\",\"url\":\"" + server.baseUrl()
                + "img/a.png\",\"index\":0,\"shopWatermarkName\":\"码头汽配\"}]");
        Intent big = shadowOf(page).getNextStartedActivity();
        assertEquals(HtmlShowBigImageByUrlActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(server.baseUrl() + "img/a.png", big.getStringArrayListExtra("imgList").get(0));
        assertEquals("码头汽配", big.getStringExtra("image_is_show_shop_name"));

        // With protocol set, the page opens HtmlActivity with a title extra.
        WebPage.call(web, "onStartNewPage", "{\"protocol\":true,\"url\":\"protocol/privacy.html\",\"nextPageTitle\":\"隐私政策\"}");
        Intent protocol = shadowOf(page).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("隐私政策", protocol.getStringExtra("title"));
    }

    @Test
    public void complaintPageGetsTheMerchantOfTheGroup() {
        // The merchant extras reach the complaint page; after it loads, the script it receives
        // includes merchantId.
        Intent intent = new Intent().setClassName("com.tenlanes.thinktank", MyChatGroupDetailComplaintActivity.class.getName())
                .putExtra("MerchantName", "码头汽配").putExtra("MerchantId", "C001").putExtra("ParentMerchantId", "900");
        MyChatGroupDetailComplaintActivity complaint = Robolectric.buildActivity(MyChatGroupDetailComplaintActivity.class,
                intent).setup().get();
        DWebView web = complaint.findViewById(R.id.main_webview);
        assertEquals(server.baseUrl() + "user/complaint", shadowOf(web).getLastLoadedUrl());
        WebPage.load(web);
        assertTrue(WebPage.lastScript(web).contains("merchantId"));
        assertTrue(WebPage.lastScript(web).contains("C001"));
    }
}
