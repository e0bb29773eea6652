/*
 * Robolectric tests of app-wide helpers: the activity stack behind CarApplication's current
 * activity, clipboard VIN extraction, company configuration, the toast helper and SessionStore.
 * Each test uses the shared Robolectric application. The activity test finishes and destroys what
 * it pushed, so no activity stays current afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;

import com.solsaro.autopartswharf.CarApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void pushedActivityIsCurrentUntilDestroyed() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        ActivityStack.push(first.get());
        ActivityStack.push(second.get());
        // The most recently pushed activity is the current one.
        assertSame(second.get(), CarApplication.getInstance().getCurrentActivity());

        // Destroying the top activity drops it from the stack, so the one below becomes current
        // again.
        second.destroy();
        assertSame(first.get(), CarApplication.getInstance().getCurrentActivity());

        // finishAllActivities marks the remaining activity as finishing; once it is destroyed, no
        // activity is current.
        CarApplication.getInstance().finishAllActivities();
        assertTrue(first.get().isFinishing());
        first.destroy();
        assertNull(CarApplication.getInstance().getCurrentActivity());
    }

    @Test
    public void clipboardGivesOnlyVinLikeCodes() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard yields an empty string, not null.
        assertEquals("", ClipboardUtil.getClipboardCode());

        clipboard.setPrimaryClip(ClipData.newPlainText("vin", "LFV2A 21K56 7890123"));
        // Spaces are removed before the check, leaving the 17 characters "LFV2A21K567890123".
        assertEquals("LFV2A21K567890123", ClipboardUtil.getClipboardCode());

        // Rejected in turn: 7 characters, 18 characters, and a 13-character text with a hyphen.
        clipboard.setPrimaryClip(ClipData.newPlainText("vin", "LFV2A21"));
        assertEquals("", ClipboardUtil.getClipboardCode());
        clipboard.setPrimaryClip(ClipData.newPlainText("vin", "LFV2A21K567890123X"));
        assertEquals("", ClipboardUtil.getClipboardCode());
        clipboard.setPrimaryClip(ClipData.newPlainText("vin", "LFV2-A21K5678"));
        assertEquals("", ClipboardUtil.getClipboardCode());
    }

    @Test
    public void companyConfigIsSavedReadBackAndCompleteOnlyWithAllFour() {
        Context context = RuntimeEnvironment.getApplication();
        CompanyConfig.saveConfig(context, "C01", "码头汽配", "http://127.0.0.1/", "");
        // Four fields are saved, but an empty area code leaves the configuration incomplete.
        assertFalse(CompanyConfig.isConfigComplete(context));

        // Empty values do not overwrite stored ones: this call only adds the area code, and the
        // earlier three survive.
        CompanyConfig.saveConfig(context, "", "", "", "0755");
        assertTrue(CompanyConfig.isConfigComplete(context));
        assertEquals("C01", CompanyConfig.getCompanyCode());
        assertEquals("码头汽配", CompanyConfig.getCompanyName());
        assertEquals("http://127.0.0.1/", CompanyConfig.getServerUri());
        assertEquals("0755", CompanyConfig.getAreaCode());
    }

    @Test
    public void toastShowsOnlyNonEmptyTitlesCentred() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty title shows no toast at all.
        ToastUtil.showToast(context, "");
        assertEquals(0, ShadowToast.shownToastCount());
        ToastUtil.showToast(context, "保存成功");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The toast is centred on screen.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void sessionStoreKeepsTheStoredType() {
        Context context = RuntimeEnvironment.getApplication();
        SessionStore.put(context, "UserId", 42L);
        SessionStore.put(context, "splashImageDuration", 3);
        SessionStore.put(context, "isLastWechatLogin", true);
        // Each value comes back with the type it was stored as: long, int and boolean.
        assertEquals(42L, SessionStore.get(context, "UserId", 0L));
        assertEquals(3, SessionStore.get(context, "splashImageDuration", 0));
        assertEquals(true, SessionStore.get(context, "isLastWechatLogin", false));

        // After clear, reading a string key returns the supplied default.
        SessionStore.clear(context);
        assertEquals("", SessionStore.get(context, "dhToken", ""));
    }
}
