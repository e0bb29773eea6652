/*
 * Sends a web page link with title, description and thumbnail to WeChat through the open SDK,
 * either to the timeline or to a chat.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AppConstants;

/**
 * 微信分享网页
 */
public class ShareUtil {
    /** 分享到朋友圈;其他值分享给微信好友 */
    public static final int SCENE_TIMELINE = 2;

    /**
     * @param scene 1 微信好友,2 朋友圈
     */
    public static void share(Activity activity, String url, String title, String content, Bitmap thumb, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = content;
        // 微信要求缩略图很小
        message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request a distinct transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 2 selects the timeline; 1 or any other number goes to a chat.
        req.scene = scene == SCENE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A new API object is made for each share, using the configured app id.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID);
        api.sendReq(req);
    }
}
