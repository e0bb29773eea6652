/*
 * Checks the group detail screen, reached as a user would through the group chat's "more" button.
 * With a group known to the backend it shows the shop name, address and masked contact, shows 8 of
 * 10 members until "show all" is tapped, submits a report after a confirm dialog, and starts the
 * complaint screen with the merchant's ids. With a group the backend does not know it shows the
 * server's message as a toast and starts no complaint screen.
 */
package com.solsaro.autopartswharf.ui.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.imsdk.v2.ImServer;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.SessionStore;

public class MyChatGroupDetailActivityTest extends ChatTestBase {

    /** The group chat's "more" button opens the detail of its group. */
    private MyChatGroupDetailActivity openDetail(String groupID) {
        Activity caller = caller();
        MyChatGroupActivity.navToChatGroup(caller, groupID);
        MyChatGroupActivity chat = open(MyChatGroupActivity.class, caller);
        chat.findViewById(R.id.chat_title_more).performClick();
        // The detail screen is built from the start request the chat's "more" button recorded.
        return open(MyChatGroupDetailActivity.class, chat);
    }

    @Test
    public void showsShopContactsAndMembersAndLeadsToReportAndComplaint() throws Exception {
        loginByPhone("13900000000");
        // The session's user id is set before the screen loads, as the backend lookups need a
        // logged-in user.
        SessionStore.put(RuntimeEnvironment.getApplication(), "UserId", 1000L);
        List<String> members = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            members.add("user" + i);
        }
        ImServer.createGroup("group-chat-1", "码头群", members);
        login("user0");
        MyChatGroupDetailActivity detail = openDetail("group-chat-1");
        TextView shop = detail.findViewById(R.id.tv_shop_name);
        // The shop details arrive from the backend asynchronously, so the test waits for the name.
        awaitMainThread(() -> shop.getText().length() > 0);

        // The contact's phone number is masked in the middle: 13900000000 shows as 139****0000.
        assertEquals("码头汽配 一号路1号 店长  139****0000", shop.getText() + " "
                + ((TextView) detail.findViewById(R.id.tv_shop_address)).getText() + " "
                + ((TextView) detail.findViewById(R.id.tv_shop_user)).getText());
        RecyclerView grid = detail.findViewById(R.id.rcv_user_list);
        // The member grid shows 8 of the 10 members until "show all" is tapped.
        assertEquals(8, grid.getAdapter().getItemCount());
        detail.findViewById(R.id.tv_show_all_member).performClick();
        assertEquals(10, grid.getAdapter().getItemCount());

        detail.findViewById(R.id.btnText).performClick();
        // The report is submitted only after the confirm dialog's OK; success shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal_show_ok).performClick();
        awaitMainThread(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.ll_complaint).performClick();
        Intent complaint = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyChatGroupDetailComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint screen gets the merchant's name, id and parent id as extras.
        assertEquals("码头汽配 C001 900", complaint.getStringExtra("MerchantName") + " "
                + complaint.getStringExtra("MerchantId") + " " + complaint.getStringExtra("ParentMerchantId"));
    }

    @Test
    public void aGroupTheServerDoesNotKnowShowsItsMessageAndOffersNoComplaint() throws Exception {
        loginByPhone("13900000000");
        SessionStore.put(RuntimeEnvironment.getApplication(), "UserId", 1000L);
        // This group is known to the IM server but not to the backend.
        ImServer.createGroup("group-other", "别的群", java.util.Collections.singletonList("user0"));
        login("user0");
        MyChatGroupDetailActivity detail = openDetail("group-other");
        awaitMainThread(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("群组不存在", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_complaint).performClick();
        // With no shop data from the backend, tapping complaint starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
