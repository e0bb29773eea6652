/*
 * Checks both part-scanning flows started from the web page host. A page asks for a scan over the
 * bridge, and the test builds the started capture activity from its intent while the camera sees a
 * generated QR code. The result is then delivered back to the page, whose last evaluated script
 * must carry the scanned part number. In the continuous flow the capture screen also runs a web
 * panel; in the single flow it shows the part's details and finishes by itself. The camera image
 * path is passed through a system property that is cleared after each test.
 */
package com.solsaro.autopartswharf.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.tenlanes.thinktank.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.QrCodeUtil;
import network.ServerTestBase;
import wendu.dsbridge.DWebView;

public class CaptureActivitiesTest extends ServerTestBase {

    /** The camera sees a part label: a QR code of the text, written where the scanner stand-ins read frames. */
    private static void cameraSees(String text) throws Exception {
        // Encodes the text as a 300 by 300 pixel image, black on white, with no logo.
        Bitmap qr = QrCodeUtil.generateQrCode(text, 300, 300, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0f);
        File image = File.createTempFile("part-label", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The property stays set for the whole JVM until cameraOff clears it.
        System.setProperty("app.camera.image", image.getPath());
    }

    /** A web page with the camera allowed; the page asks for a scan with the bridge method given. */
    private static ShadowActivity.IntentForResult pageAsksForScan(HtmlCurrencyActivity page, String method, String msg) {
        // Camera permission is granted up front, so the page's request goes straight to starting
        // the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebPage.call(page.findViewById(R.id.main_webview), method, msg);
        // The bridge call must have started the scanner for a result, which the shadow recorded.
        return shadowOf(page).getNextStartedActivityForResult();
    }

    @After
    public void cameraOff() {
        // Clears the camera image so no test inherits another test's image.
        System.clearProperty("app.camera.image");
    }

    @Test
    public void continuousScanSendsEachCodeToThePanelAndThePanelsResultToThePage() throws Exception {
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        ShadowActivity.IntentForResult scan = pageAsksForScan(page, "onHalfScanPartQrCode",
                "{\"params\":\"{\\\"enquiryId\\\":9}\"}");
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // 10000 is the request code for the continuous scan; the single scan uses 204.
        assertEquals(10000, scan.requestCode);

        cameraSees("11127588412");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        DWebView panel = capture.findViewById(R.id.main_webview);
        // The panel loads the QR part list page from the test server's base URL.
        assertEquals(server.baseUrl() + "home/qrcodepartlist", shadowOf(panel).getLastLoadedUrl());
        // Once the panel is loaded, the scripts held back until the bridge was ready run, passing
        // the user data and the enquiryId from the request params.
        WebPage.load(panel);
        assertTrue(WebPage.lastScript(panel).contains("refreshUserData"));
        assertTrue(WebPage.lastScript(panel).contains("enquiryId"));
        // A failed image load, as opposed to a main-frame failure, must leave the panel visible.
        WebPage.failToLoad(panel, false);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Within 400 ms the code is read from the frame, shown on screen and pushed to the panel
        // through afterScanPartQrCode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("11127588412", ((TextView) capture.findViewById(R.id.scan_show_text)).getText().toString());
        assertTrue(WebPage.lastScript(panel).contains("afterScanPartQrCode"));
        assertTrue(WebPage.lastScript(panel).contains("11127588412"));

        // When the panel finishes with the chosen part numbers, the capture screen ends with a
        // result.
        WebPage.call(panel, "onFinishCallBack", "{\"partNumbers\":[\"11127588412\"]}");
        assertTrue(capture.isFinishing());
        // The capture's result intent is handed to the page as if the scan had returned RESULT_OK.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        DWebView web = page.findViewById(R.id.main_webview);
        // The page is told to refresh with the scanned part number.
        assertTrue(WebPage.lastScript(web).contains("refreshFromLastPageData"));
        assertTrue(WebPage.lastScript(web).contains("11127588412"));
    }

    @Test
    public void singleScanShowsThePartAndReturnsTheCodeToThePage() throws Exception {
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        ShadowActivity.IntentForResult scan = pageAsksForScan(page, "onScanPartQrCode",
                "{\"partAliase\":\"前保险杠\",\"partNumber\":\"51117293018\",\"positionName\":\"A-01-02\"}");
        assertEquals(CaptureSingleActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(204, scan.requestCode);

        cameraSees("51117293018");
        CaptureSingleActivity capture = Robolectric.buildActivity(CaptureSingleActivity.class, scan.intent).setup().get();
        // The name line reads alias(number), and the position is shown in its own view.
        assertEquals("前保险杠(51117293018)", ((TextView) capture.findViewById(R.id.tv_part_name)).getText().toString());
        assertEquals("A-01-02", ((TextView) capture.findViewById(R.id.tv_part_warehouse)).getText().toString());
        // Within 400 ms, scanning the code finishes the screen without further input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(capture.isFinishing());

        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        DWebView web = page.findViewById(R.id.main_webview);
        // The page's callback stub cb is answered with code 0 and the scanned number as data.
        assertTrue(WebPage.lastScript(web).startsWith("cb({\"code\":0,\"data\":\"51117293018\"}"));
    }
}
