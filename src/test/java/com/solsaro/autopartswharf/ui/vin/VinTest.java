/*
 * Drives the enquiry web page through its JavaScript bridge and follows each native screen it
 * opens. The test starts the activity the page asked for, using the page's own intent, and plays
 * the user's part there. It then hands that activity's result intent back to the page and reads
 * the last script the page ran. Three flows are covered: scanning a VIN once the camera permission
 * is granted, photographing a part, and manual decoding, which is refused at first and allowed
 * after the account is marked paid on the test server.
 */
package com.solsaro.autopartswharf.ui.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.decoding.CameraDecodingActivity;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.FacDialogHelper;
import app.util.SessionStore;
import network.ServerTestBase;
import wendu.dsbridge.DWebView;

public class VinTest extends ServerTestBase {

    @Test
    public void vinPhotoTakenAfterTheCameraIsAllowedGoesToThePage() {
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        DWebView web = page.findViewById(R.id.main_webview);
        WebPage.call(web, "onScanVin", "");
        // Calling onScanVin before the camera permission is held makes the page ask for it with
        // request code 6; the same code is passed back below, as the system would pass it.
        assertEquals(6, shadowOf(page).getLastRequestedPermission().requestCode);
        // The permission is granted on the shadow application before the result callback, so the
        // app's permission state matches the granted result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(6, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission held, the page starts CameraVinActivity for result under request
        // code 205, and that pair is what routes the reply back later.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraVinActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(205, camera.requestCode);

        // Built from the exact intent the page sent, so the activity gets the same extras it would
        // get on a device.
        CameraVinActivity vin = Robolectric.buildActivity(CameraVinActivity.class, camera.intent).setup().get();
        SurfaceView preview = vin.findViewById(R.id.mSurfaceView);
        // Calls every registered surfaceCreated callback by hand, so the activity has a ready
        // preview surface before the shutter is tapped.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        vin.findViewById(R.id.iv_camera).performClick();
        // Tapping the shutter finishes the activity and leaves the photo path in the "images"
        // extra of its result intent.
        assertTrue(vin.isFinishing());
        String photo = shadowOf(vin).getResultIntent().getStringExtra("images");

        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(vin).getResultIntent());
        // Slashes in the script text may be escaped as \/, so they are turned back before looking
        // for the raw photo path.
        assertTrue(WebPage.lastScript(web).replace("\\/", "/").contains(photo));
    }

    @Test
    public void photoOfAPartGoesToThePageAsBase64() throws Exception {
        // Both permissions are granted up front, so this flow goes straight to the started
        // activity with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        DWebView web = page.findViewById(R.id.main_webview);
        WebPage.call(web, "onAlbumSearchPart", "");
        ShadowActivity.IntentForResult recognise = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraDecodingActivity.class.getName(), recognise.intent.getComponent().getClassName());

        CameraDecodingActivity decoding = Robolectric.buildActivity(CameraDecodingActivity.class, recognise.intent).setup().get();
        // On setup CameraDecodingActivity starts a camera intent whose EXTRA_OUTPUT names the file
        // the photo is expected in.
        ShadowActivity.IntentForResult camera = shadowOf(decoding).getNextStartedActivityForResult();
        android.net.Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 40 by 30 JPEG at quality 80 to that path, taking the camera app's place.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result carries no data intent because the photo already sits at the output path;
        // receiving it makes the activity finish with its own result.
        shadowOf(decoding).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(decoding.isFinishing());

        shadowOf(page).receiveResult(recognise.intent, Activity.RESULT_OK, shadowOf(decoding).getResultIntent());
        // The callback must report code 0 with the JPEG in Base64, and a JPEG's start bytes encode
        // to /9j/.
        assertTrue(WebPage.lastScript(web).replace("\\/", "/").startsWith("cb({\"code\":0,\"data\":\"/9j/"));
    }

    @Test
    public void manualDecodingNeedsThePaidEpcPackage() throws Exception {
        // This phone is refused first, so its paid flag stays off until setPaid below.
        loginByPhone("13700000201");
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        DWebView web = page.findViewById(R.id.main_webview);
        SessionStore.put(page, "systemType", "epc");
        // The payload the page would send, with the VIN, car info and enquiry id 88, which the
        // final script must carry.
        String decode = "{\"vin\":\"LBVPZ1105ASJ12345\",\"enquiryId\":88,\"carInfo\":{\"manufacturerId\":\"bmw\","
                + "\"vehicleName\":\"3系 320Li\"}}";

        // The factory list is loaded before each bridge call because its auth codes are what
        // change once the account is paid; the second load picks up the codes the server returns
        // after setPaid.
        loadFactoryList(page);
        WebPage.call(web, "onHandworkDecoding", decode);
        // Without the package, the bridge call opens a dialog with the purchase prompt instead of
        // starting decoding.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(R.id.tv_normal_show_message)).getText().toString().contains("需购买套餐"));
        // Its OK button opens the in-app page for the service payment URL.
        refused.findViewById(R.id.tv_normal_show_ok).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals("user/servicepayindex", buy.getStringExtra("url"));

        server.setPaid("13700000201", true);
        loadFactoryList(page);
        WebPage.call(web, "onHandworkDecoding", decode);
        // Once the account is paid, the same call starts VinResultActivity for result under
        // request code 202.
        ShadowActivity.IntentForResult manual = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(202, manual.requestCode);
        VinResultActivity result = Robolectric.buildActivity(VinResultActivity.class, manual.intent).setup().get();
        assertTrue(((TextView) result.findViewById(R.id.tv_car_info)).getText().toString().contains("LBVPZ1105ASJ12345"));
        // Confirming sets the result that, handed back to the page, makes it run
        // refreshFromLastPageData for enquiry 88.
        result.findViewById(R.id.btn_confirm).performClick();
        shadowOf(page).receiveResult(manual.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertTrue(WebPage.lastScript(web).contains("refreshFromLastPageData"));
        assertTrue(WebPage.lastScript(web).contains("88"));
    }

    /** The user's factory list with its auth codes, loaded as the main screen loads it after login. */
    private static void loadFactoryList(Activity activity) throws InterruptedException {
        // The flag is set by the callback FacDialogHelper runs once the list is stored; waiting on
        // it keeps the next bridge call from running before the load is done.
        AtomicBoolean loaded = new AtomicBoolean();
        FacDialogHelper.show(activity, () -> loaded.set(true));
        awaitMainThread(loaded::get);
    }
}
