/*
 * Opens MainThintankActivity on the tabBar page and plays the page's side of its dsBridge
 * interface. Each test sends a bridge call carrying callback id cb1, lets the activity act (start
 * activities for results, ask for permissions, show dialogs, speak), and reads the script the
 * activity then runs in the web view. Setup fetches the _dsbridge interface from the web view and
 * sends _dsb.dsinit first, as a page does on load. Three helpers carry the tests: call sends a
 * method and its data, answer takes the data value out of a callback script, and grant answers a
 * pending permission request as granted.
 */
package com.solsaro.autopartswharf.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.View;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.capture.CaptureSingleActivity;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.vin.CameraVinActivity;
import com.solsaro.autopartswharf.widget.LoginCheckVerificationCodeDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;
import com.tenlanes.thinktank.R;
import com.tenlanes.thinktank.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import app.util.AudioRecorder;
import network.ServerTestBase;
import wendu.dsbridge.DWebView;

/** The web main shell as the login screens open it, driven through its page bridge. */
public class MainThintankActivityTest extends ServerTestBase {
    /**
     * The activity, its web view and the bridge object exposed to page scripts. All three are
     * rebuilt by openTabBar before each test.
     */
    private MainThintankActivity activity;
    private DWebView webView;
    private DWebView.InnerJavascriptInterface bridge;

    @Before
    public void openTabBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainThintankActivity.class)
                .putExtra("url", "tabBar").putExtra("nextTitle", "首页").putExtra("isFullScreen", true);
        activity = Robolectric.buildActivity(MainThintankActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.main_webview);
        bridge = (DWebView.InnerJavascriptInterface) shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The page's init message goes first; idling lets the activity finish handling it before a
        // test sends its own calls.
        bridge.call("_dsb.dsinit", "{}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageOpensANewPageAndGetsItsResult() throws Exception {
        // params is a JSON string nested inside the data, hence the double escaping. It reaches
        // the new page unparsed as {"id":7}.
        call("onStartNewPage", "{\"url\":\"order/detail\",\"params\":\"{\\\"id\\\":7}\",\"nextPageTitle\":\"订单\",\"fullScreen\":true}");
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HtmlCurrencyActivity.class.getName(), next.intent.getComponent().getClassName());
        // 10000 is the request that the result below is delivered under, because receiveResult is
        // matched by the same intent.
        assertEquals(10000, next.requestCode);
        assertEquals("order/detail", next.intent.getStringExtra("url"));
        assertEquals("{\"id\":7}", next.intent.getStringExtra("params"));
        assertEquals("订单", next.intent.getStringExtra("nextTitle"));
        assertTrue(next.intent.getBooleanExtra("isFullScreen", false));

        // The params returned by the new page are handed to this page through its
        // refreshFromLastPageData function.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("params", "{\"paid\":true}"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("refreshFromLastPageData") && script.contains("paid"));
    }

    @Test
    public void aFailedImageLeavesThePageAndTheCaptchaOpensWhenAskedFromTheBridgeThread() throws Exception {
        // A failed image load (the false argument) must leave the web view shown.
        WebPage.failToLoad(webView, false);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Called off the main thread, as the bridge calls it. The dialog appears only after the
        // main looper is idled, so the activity has to post it there.
        WebPage.callFromBridgeThread(webView, "showImgVerificationCode", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginCheckVerificationCodeDialog);
    }

    @Test
    public void theSessionStoreKeepsWhatThePageUploads() throws Exception {
        // The empty key is uploaded too; the test shows it does not stop cartCount from being
        // kept.
        call("uploadSessionData", "{\"cartCount\":\"3\",\"\":\"x\"}");
        assertEquals("3", answer(call("downSessionData", "cartCount")));
        // A key that was never uploaded is answered with an empty string, not an error.
        assertEquals("", answer(call("downSessionData", "other")));
    }

    @Test
    public void locationIsAnsweredAfterThePermissionPrompt() throws Exception {
        // The location comes from this property in the order province, city, district, street,
        // number. Street and number come back joined as the address, for example "科技园路" + "1号".
        System.setProperty("app.location", "广东省,深圳市,南山区,科技园路,1号");
        call("onClickLocation", "");
        // The location request uses code 3, and grant answers it with both location permissions.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(3, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject place = new JSONObject(answer(shadowOf(webView).getLastEvaluatedJavascript()));
        assertEquals("广东省", place.getString("provinceName"));
        assertEquals("深圳市", place.getString("cityName"));
        assertEquals("南山区", place.getString("districtName"));
        assertEquals("科技园路1号", place.getString("address"));
    }

    @Test
    public void albumAndCameraPhotosGoBackToThePageAsBase64() throws Exception {
        // Camera and storage are granted up front, so neither call stops at a permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("onOpenAlbum", "");
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album is requested under code 1001.
        assertEquals(1001, pick.requestCode);
        // photo writes a real 8x8 PNG, so the activity has actual bytes to encode.
        File picked = photo(new File(activity.getCacheDir(), "picked.png"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertUploaded(picked);

        call("onOpenCamera", "");
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names the file to write. The test writes the photo there itself and
        // returns no data intent, as a camera app does when EXTRA_OUTPUT is given.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File taken = photo(new File(output.getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertUploaded(taken);
    }

    @Test
    public void scansHandTheirResultsToThePage() throws Exception {
        call("onScanVin", "");
        // The VIN scan asks for the camera under request code 6, and the scanner starts only after
        // the grant.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(6, Manifest.permission.CAMERA);
        IntentForResult vin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraVinActivity.class.getName(), vin.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(vin.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", 0).putExtra("images", "LSVAB4BG2GN123456"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onScanVinResult") && script.contains("LSVAB4BG2GN123456"));

        call("onScanPartQrCode", "{\"partAliase\":\"刹车片\",\"partNumber\":\"P-100\",\"positionName\":\"A架\"}");
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureSingleActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("P-100", scan.intent.getStringExtra("partNumber"));
        // positionName reaches the scanner as the partWarehouse extra.
        assertEquals("A架", scan.intent.getStringExtra("partWarehouse"));
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_string", "QR-P-100"));
        // The scanned string comes back through the cb1 callback, not through a named page
        // function.
        assertEquals("QR-P-100", answer(shadowOf(webView).getLastEvaluatedJavascript()));
    }

    @Test
    public void wechatBindHandsTheAuthCodeToThePage() throws Exception {
        call("onClickBindWX", "");
        // onClickBindWX starts an intent, which is played into WXEntryActivity as the answer
        // coming back from WeChat.
        Intent fromWechat = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, fromWechat).create();
        shadowOf(Looper.getMainLooper()).idle();
        String code = new JSONObject(answer(shadowOf(webView).getLastEvaluatedJavascript())).getString("code");
        // Only the form of the auth code is checked: 32 lowercase hex characters.
        assertTrue(code, code.matches("[0-9a-f]{32}"));
    }

    @Test
    public void sharingSendsTheLinkToWechatMoments() throws Exception {
        call("onClickSharePage", "{\"shareType\":\"friend\",\"shareUrl\":\"http://127.0.0.1/share/7\",\"shareTitle\":\"配件码头\",\"shareContent\":\"来看看\"}");
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiStandIn.lastRequest();
        // shareType friend is expected to pick the timeline scene, with the title and link passed
        // on unchanged.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("配件码头", req.message.title);
        assertEquals("http://127.0.0.1/share/7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void aScanResultIsSpokenAloud() throws Exception {
        call("onPlayVoiceAfterScan", "扫码成功");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speech starts only once the TextToSpeech engine is ready, so the spoken text is waited
        // for.
        awaitMainThread(() -> "扫码成功".equals(shadowOf(tts).getLastSpokenText()));
        assertEquals("扫码成功", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void voiceSearchAsksForTheMicrophoneAndAnswersTheRecognisedText() throws Exception {
        call("onVoiceInputSearchPart", "");
        // The microphone is requested under code 4, and the grant is expected to show the
        // recording dialog at once.
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(4, Manifest.permission.RECORD_AUDIO);
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice.isShowing());
        // The microphone heard what the speech service knows as "刹车片".
        byte[] audio = java.util.Base64.getDecoder().decode(server.recording("刹车片"));
        // The audio is written to the recorder's file path before finishing, so the finish step
        // sends this recording.
        Files.write(new File(AudioRecorder.getInstance(activity).getFilePath()).toPath(), audio);
        voice.findViewById(R.id.ll_finish_layout).performClick();
        // The recognised text comes back with its trailing comma kept.
        awaitMainThread(() -> shadowOf(webView).getLastEvaluatedJavascript().contains("刹车片,"));
        assertEquals("刹车片,", answer(shadowOf(webView).getLastEvaluatedJavascript()));
    }

    /** A bridge call as the page's dsBridge makes it, with a callback; returns the last script run in the page. */
    private String call(String method, String data) throws Exception {
        // Wraps the arguments as {data, _dscbstub}, as a page's dsBridge does; cb1 names the
        // callback the activity answers to.
        bridge.call(method, new JSONObject().put("data", data).put("_dscbstub", "cb1").toString());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The value a callback script hands the page: cb1({"code":0,"data":...}.data). */
    private static String answer(String script) throws Exception {
        // For cb1({"code":0,"data":"3"}.data), the text between the first '(' and the last
        // ".data)" is {"code":0,"data":"3"}, whose data is "3". An object value comes back as its
        // JSON text, which callers parse again.
        String ret = script.substring(script.indexOf('(') + 1, script.lastIndexOf(".data)"));
        return new JSONObject(ret).getString("data");
    }

    private void grant(int requestCode, String... permissions) {
        // Grants in the shadow application so later permission checks pass, then calls the
        // activity's result callback with every permission granted, as the system would.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(requestCode, permissions, granted);
    }

    private static File photo(File file) throws IOException {
        // Creates the parent directory first, since the camera output path may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void assertUploaded(File photo) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The page is sent type android, the absolute file path, and the file's bytes as Base64
        // with no line breaks.
        JSONObject upload = new JSONObject(answer(shadowOf(webView).getLastEvaluatedJavascript()));
        assertEquals("android", upload.getString("type"));
        assertEquals(photo.getAbsolutePath(), upload.getString("filePath"));
        assertEquals(Base64.encodeToString(Files.readAllBytes(photo.toPath()), Base64.NO_WRAP), upload.getString("imageBase64"));
    }
}
