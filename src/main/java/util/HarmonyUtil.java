/*
 * Detects HarmonyOS and reads its version through reflection, so the app still runs where those
 * classes are absent; any failure yields false or an empty string.
 */
package util;

import java.lang.reflect.Method;

/**
 * 鸿蒙系统的判断与版本号
 */
public final class HarmonyUtil {
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // Invoked with a null receiver because SystemProperties.get is static.
            return (String) get.invoke(null, "hw_sc.build.platform.version");
        } catch (Throwable e) {
            return "";
        }
    }

    private HarmonyUtil() {
    }
}
