/*
 * Runtime permission helpers. One reports whether Android would show a rationale, and the other
 * uses that answer to decide whether to offer a dialog leading to this app's system settings page.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * 运行时权限
 */
public class PermissionUtil {
    /**
     * 用户拒绝过该权限(且没有勾选"不再询问")时为 true
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 权限被拒绝后调用: 用户勾选了"不再询问"时,弹框引导去应用设置页手动打开
     */
    public static void showPermissionSettingsDialog(final Activity activity, String permission, boolean cancelable) {
        // A true rationale means the user refused without choosing "don't ask again", so a normal
        // request can still work and no dialog is shown.
        if (shouldShowRationale(activity, permission)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("权限被禁用,请到设置中手动开启")
                .setCancelable(cancelable)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: Uri opens the details page of this exact app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
