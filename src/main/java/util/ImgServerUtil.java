/*
 * Sets the image server to the API base address plus "images/", so reloading it follows a
 * base-address change.
 */
package util;

import com.solsaro.autopartswharf.util.LoginUtil;

import config.AppConfig;

/**
 * 图片服务器地址,配件图片从这里取 (见 ImageUrls)
 */
public final class ImgServerUtil {
    public static void load() {
        LoginUtil.setImageServer(AppConfig.getBaseUrl() + "images/");
    }

    private ImgServerUtil() {
    }
}
