/*
 * Checks when the permission settings dialog appears. It is shown when the system reports that no
 * rationale is due, and its positive button then opens the app's system settings page. It is not
 * shown when a rationale is due.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void permanentlyDeniedLeadsToTheAppSettings() {
        // When no rationale is expected for CAMERA, the permission counts as permanently denied.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);

        PermissionUtil.showPermissionSettingsDialog(activity, Manifest.permission.CAMERA, true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click may post its work, so the looper is idled before the test reads the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedOnceShowsNoDialog() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        PermissionUtil.showPermissionSettingsDialog(activity, Manifest.permission.CAMERA, true);

        // When a rationale is due, no dialog is built at all.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
