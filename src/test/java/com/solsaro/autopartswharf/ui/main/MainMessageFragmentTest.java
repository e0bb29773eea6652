/*
 * Tests the message tab after MainNewActivity's start flow has signed in to the IM service. Before
 * each test, ImServer is reset and seeded with groups, their messages and a system notice, and the
 * main looper is idled. Later checks rest on the counts this setup gives. Row helpers find
 * laid-out RecyclerView rows by name, idling first, and return null or an empty string until a row
 * exists, which lets awaitMainThread poll them.
 */
package com.solsaro.autopartswharf.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.chatim.MyChatGroupActivity;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;
import com.tenlanes.thinktank.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import config.AppConstants;
import network.ServerTestBase;

/** The message tab of the main screen, fed by the IM stand-in after the main screen's IM login. */
public class MainMessageFragmentTest extends ServerTestBase {
    /**
     * Set anew before each test: the main screen and the IM user id it logged in with.
     */
    private MainNewActivity main;
    private String me;

    @Before
    public void openMessageTabWithMessages() throws Exception {
        // Clears groups and messages left by earlier tests.
        ImServer.reset();
        MainNewActivityTest.signIn("13700000071");
        main = MainNewActivityTest.startAfterShopChoice(2).get();
        // The IM login ends asynchronously; the groups below need its user id as a member.
        awaitMainThread(() -> V2TIMManager.getInstance().getLoginUser() != null);
        me = V2TIMManager.getInstance().getLoginUser();
        ImServer.createGroup("group-enquiry-1", "刹车片询价", Arrays.asList(me, "seller"));
        ImServer.createGroup("group-chat-1", "闲聊", Arrays.asList(me, "seller"));
        // Registers group-enquiry-2 on the server for shop C001 and this phone.
        server.addEnquiryGroup("group-enquiry-2", "C001", "13700000071");
        ImServer.createGroup("group-enquiry-2", "机油询价", Arrays.asList(me, "seller"));
        // group-enquiry-1 gets one message and group-enquiry-2 two, giving unread counts of 1 and
        // 2 on their rows.
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("有货"), null, "group-enquiry-1");
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("在吗"), null, "group-chat-1");
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("缺货"), null, "group-enquiry-2");
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("明天到货"), null, "group-enquiry-2");
        // The system sender writes to this user directly, with no group, which feeds the notice
        // row.
        ImServer.sendMessage("iqpmt_system_msg", V2TIMManager.getMessageManager().createTextMessage("认证通过"), me, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPagesChatSendsAndReceivesThroughTheStartFlowsImSignIn() throws Exception {
        // Opens a web page whose onChat bridge call with the group id and type 1 starts a group
        // chat.
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        WebPage.call(page.findViewById(R.id.main_webview), "onChat", "{\"id\":\"group-enquiry-1\",\"type\":1}");
        MyChatGroupActivity chat = Robolectric.buildActivity(MyChatGroupActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input_text)).setText("有货吗");
        chat.findViewById(R.id.chat_input_send).performClick();
        // Any unread count may follow the space; the row shows the sent text as the group's last
        // message.
        awaitMainThread(() -> rowText("刹车片询价").startsWith("有货吗 "));
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("明天到"), null, "group-enquiry-1");
        ListView messages = chat.findViewById(R.id.list);
        // Three messages: the seller's first one, the one sent here, and the seller's reply.
        awaitMainThread(() -> messages.getAdapter().getCount() == 3);
        assertEquals(3, messages.getAdapter().getCount());
    }

    @Test
    public void enquiryChatsAndTheSystemNoticeAreListedAndFollowNewMessages() throws Exception {
        awaitMainThread(() -> "有货 1".equals(rowText("刹车片询价")));
        // Of the three groups created, two rows are listed.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("明天到货 2", rowText("机油询价"));
        assertEquals("认证通过", text(R.id.message_notice));
        assertEquals("1", text(R.id.unread_msg_number_notice));

        // A new message becomes the row's last message and raises its unread count from 1 to 2.
        ImServer.sendMessage("seller", V2TIMManager.getMessageManager().createTextMessage("报价 120"), null, "group-enquiry-1");
        awaitMainThread(() -> "报价 120 2".equals(rowText("刹车片询价")));
        assertEquals("报价 120 2", rowText("刹车片询价"));

        row("刹车片询价").findViewById(R.id.list_item_layout).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MyChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the group id in the identify extra.
        assertEquals("group-enquiry-1", chat.getStringExtra("identify"));
    }

    @Test
    public void clearAllMarksEveryConversationRead() throws Exception {
        awaitMainThread(() -> "有货 1".equals(rowText("刹车片询价")));
        main.findViewById(R.id.iv_clear_message).performClick();
        // Clear-all asks first; the test confirms with the OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal_show_ok).performClick();
        // Both the notice badge and the first row's badge must be hidden before the assertions
        // run.
        awaitMainThread(() -> main.findViewById(R.id.unread_msg_number_notice).getVisibility() == View.INVISIBLE
                && list().getChildAt(0).findViewById(R.id.unread_msg_number).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.unread_msg_number_notice).getVisibility());
        assertEquals(View.INVISIBLE, list().getChildAt(0).findViewById(R.id.unread_msg_number).getVisibility());
    }

    @Test
    public void theServiceRowAsksWechatAndTheNoticeRowOpensSystemNotices() {
        // Kept so the check below proves the click made a new request.
        BaseReq before = WXApiStandIn.lastRequest();
        main.findViewById(R.id.list_item_layout_service).performClick();
        WXOpenCustomerServiceChat.Req req = (WXOpenCustomerServiceChat.Req) WXApiStandIn.lastRequest();
        assertNotSame(before, req);
        // The request carries the app's WeChat corp id and customer-service URL.
        assertEquals(AppConstants.WX_CORP_ID, req.corpId);
        assertEquals(AppConstants.WX_CUSTOMER_SERVICE_URL, req.url);

        main.findViewById(R.id.list_item_layout_notice).performClick();
        assertEquals(MainMessageSystemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private RecyclerView list() {
        return main.findViewById(R.id.rc_chat_list);
    }

    /** The conversation row of this name, once it is laid out; null before. */
    private View row(String name) {
        // Idles first so rows for messages that just arrived are laid out before the scan.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list().getChildCount(); i++) {
            if (name.equals(((TextView) list().getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                return list().getChildAt(i);
            }
        }
        return null;
    }

    /** A row's last message and unread count, e.g. "有货 1"; "" before it is laid out. */
    private String rowText(String name) {
        View row = row(name);
        // Joins the row's last message and unread count with one space.
        return row == null ? "" : ((TextView) row.findViewById(R.id.message)).getText() + " "
                + ((TextView) row.findViewById(R.id.unread_msg_number)).getText();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
