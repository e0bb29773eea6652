/*
 * Checks how the chat screen draws custom enquiry and quote cards and image messages, and what
 * tapping or long-pressing them does. Each test first puts messages into the IM server with send
 * or ImServer.sendMessage, then logs in and opens the chat, so the messages arrive as history. row
 * builds one list item through the adapter so its views can be read or clicked. The login, caller,
 * open, rows, longPress and choose helpers come from ChatTestBase.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solsaro.autopartswharf.ui.chatim.ChatTestBase;
import com.solsaro.autopartswharf.ui.chatim.MyChatActivity;
import com.solsaro.autopartswharf.ui.chatim.util.FileUtil;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.html.HtmlShowBigImageByUrlActivity;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class MessageCardsTest extends ChatTestBase {
    /**
     * One part list as JSON with its quotes escaped twice, because enquiry embeds it as the string
     * value of "partList" inside JSON that is already quoted; the card has to parse partList as a
     * second JSON document.
     */
    private static final String PARTS = "[{\\\"partNumber\\\":\\\"0986AB1234\\\",\\\"partName\\\":\\\"刹车片\\\","
            + "\\\"brandName\\\":\\\"博世\\\",\\\"qualityName\\\":\\\"品牌\\\",\\\"price\\\":\\\"320.5\\\"}]";

    /**
     * Builds a custom message body whose custMsgTag picks the card kind: the test shows
     * "iepc_chat_stockshare" drawn as an enquiry card and "iepc_chat_stockshareapp" drawn as a
     * quote card with a details link, both filled from the same cusMsgExtend.
     */
    private static String enquiry(String tag) {
        return "{\"custMsgType\":\"CHAT_MSG\",\"custMsgTag\":\"" + tag + "\",\"cusMsgExtend\":{\"enquiryType\":\"oe\","
                + "\"enquiryId\":123,\"vin\":\"LSVAM4187C2184847\",\"oeNum\":\"0986AB1234\",\"partName\":\"刹车片\","
                + "\"partList\":\"" + PARTS + "\"}}";
    }

    /**
     * The whole body goes in the custom element's data, with an empty description and extension,
     * and is delivered from sender to receiver with no callback.
     */
    private static void send(String sender, String receiver, String data) {
        V2TIMMessage card = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(), "", "".getBytes());
        ImServer.sendMessage(sender, card, receiver, null);
    }

    @Test
    public void quoteAndEnquiryCardsShowTheirPartsAndAQuoteOpensItsPrices() throws Exception {
        // All three are sent before login, so they load as history in send order: alice's own
        // enquiry, then bob's enquiry, then bob's quote.
        send("alice", "bob", enquiry("iepc_chat_stockshare"));
        send("bob", "alice", enquiry("iepc_chat_stockshare"));
        send("bob", "alice", enquiry("iepc_chat_stockshareapp"));
        login("alice");
        Activity caller = caller();
        MyChatActivity.navToChat(caller, "bob");
        MyChatActivity chat = open(MyChatActivity.class, caller);

        // The price "320.5" from PARTS is shown with two decimals as ￥320.50. Alice's own enquiry
        // is drawn differently from bob's: "me", then the VIN, the OE number with the part name,
        // and brand|quality.
        assertEquals(Arrays.asList("me LSVAM4187C2184847\n0986AB1234     刹车片\n博世|品牌",
                "这是EPC的询价单，不支持下单！ 刹车片 博世 | 品牌 ￥320.50",
                "我已报价，点击查看下单吧！ 刹车片 博世 | 品牌 ￥320.50 查看详情"), rows(chat));
        // The last child of the quote card's root view is the "查看详情" link, and clicking it starts
        // the price page.
        ViewGroup quote = row(chat, 2).findViewById(R.id.ll_root_view);
        quote.getChildAt(quote.getChildCount() - 1).performClick();
        Intent prices = shadowOf(chat).getNextStartedActivity();
        assertEquals(HtmlCurrencyActivity.class.getName(), prices.getComponent().getClassName());
        // params carries only enquiryId and enquiryType from cusMsgExtend, in that key order.
        assertEquals("cart/quoteorderpriceindex/:order 价格详情 {\"enquiryItem\":{\"enquiryId\":123,\"enquiryType\":\"oe\"}}",
                prices.getStringExtra("url") + " " + prices.getStringExtra("nextTitle") + " "
                        + prices.getStringExtra("params"));
    }

    @Test
    public void anImageShowsItsThumbnailOpensBigAndIsSavedOnce() throws Exception {
        ImServer.sendMessage("bob", V2TIMManager.getMessageManager().createImageMessage(picture("p.png", 400, 200, false)),
                "alice", null);
        login("alice");
        Activity caller = caller();
        MyChatActivity.navToChat(caller, "bob");
        MyChatActivity chat = open(MyChatActivity.class, caller);

        View bubble = row(chat, 0).findViewById(R.id.leftMessage);
        View thumb = ((ViewGroup) bubble).getChildAt(0);
        // The thumbnail keeps the picture's 2:1 ratio, 400x200 shown as 198x99.
        assertEquals("198x99", thumb.getLayoutParams().width + "x" + thumb.getLayoutParams().height);
        bubble.performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(HtmlShowBigImageByUrlActivity.class.getName(), big.getComponent().getClassName());
        // The big-image page gets a one-item list holding a file URL in the app's cache directory.
        assertEquals(Collections.singletonList("file://" + chat.getCacheDir() + "/p.png"), big.getSerializableExtra("imgList"));

        // The adapter item is read before the long press, so the UUID of its image can later name
        // the saved file.
        Message image = (Message) ((ListView) chat.findViewById(R.id.list)).getAdapter().getItem(0);
        // A long press on the received image offers delete and save, in that order.
        assertEquals(Arrays.asList("删除", "保存"), longPress(chat, 0));
        choose("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String uuid = image.getMessage().getImageElem().getImageList().get(0).getUUID();
        // Saving writes <uuid>.jpg at the path FileUtil gives. Saving the same image again finds
        // that file and only shows "文件已存在".
        assertTrue(new File(FileUtil.getCacheFilePath(uuid + ".jpg", chat)).length() > 0);
        longPress(chat, 0);
        choose("保存");
        assertEquals("文件已存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a fresh view for the position straight from the adapter, with no recycled view, so it
     * works whether or not the ListView has laid that row out.
     */
    private static View row(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }
}
