/*
 * Joins the image server prefix, manufacturer id and image name; the prefix must end with a slash.
 */
package util;

import com.solsaro.autopartswharf.util.LoginUtil;

/**
 * 车厂图片的地址: 图片服务器 + 车厂 + 图片名
 */
public final class ImageUrls {
    public static String build(String imageName, String manufacturerId) {
        return LoginUtil.getImageServer() + manufacturerId + "/" + imageName;
    }

    private ImageUrls() {
    }
}
