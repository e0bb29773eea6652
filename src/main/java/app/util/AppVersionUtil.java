/*
 * Reads the installed package's version name from the package manager, giving an empty string if
 * the package lookup fails.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本号
 */
public class AppVersionUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
