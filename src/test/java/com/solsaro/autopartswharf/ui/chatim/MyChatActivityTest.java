/*
 * Exercises the one-to-one chat screen against the in-memory IM server and the test backend. Each
 * test sets up messages or profiles, logs in as "alice", opens the chat through navToChat, drives
 * its views, and checks what the list shows and what the peer finds in history. The cases cover
 * history and live messages, loading older pages when scrolled to the top, long-press delete, copy
 * and recall, a recall by the peer, the phrase dialog, gallery, camera and poke sends, and the
 * minimum voice length.
 */
package com.solsaro.autopartswharf.ui.chatim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.ui.ImagePreviewActivity;
import com.solsaro.autopartswharf.widget.CommonWordsShowDialog;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import api.WharfApi;

public class MyChatActivityTest extends ChatTestBase {

    /**
     * navToChat records the start request on a bare caller and open turns it into the live chat
     * screen.
     */
    private MyChatActivity openChatWith(String peer) {
        Activity caller = caller();
        MyChatActivity.navToChat(caller, peer);
        return open(MyChatActivity.class, caller);
    }

    @Test
    public void aChatShowsHistorySendsTextAndShowsWhatArrives() {
        // The peer's nickname set here becomes the chat title.
        ImServer.setUserProfile("bob", "老王", "");
        // Sent before alice logs in and opens the chat, so it shows as history rather than as a
        // live arrival.
        say("bob", "alice", null, "在吗");
        login("alice");
        MyChatActivity chat = openChatWith("bob");
        assertEquals("老王", ((TextView) chat.findViewById(R.id.chat_title_text)).getText().toString());

        EditText input = chat.findViewById(R.id.chat_input_text);
        input.setText("有货");
        chat.findViewById(R.id.chat_input_send).performClick();
        idle();
        // This one arrives while the chat is open and must be appended live.
        say("bob", "alice", null, "好的");

        assertEquals("", input.getText().toString());
        assertEquals(Arrays.asList("在吗", "me 有货", "好的"), rows(chat));
        // bob's side holds all three messages in order, proving the typed text was sent.
        assertEquals(Arrays.asList("在吗", "有货", "好的"), historyOf("bob", "alice", null));
        // Opening the chat leaves no unread messages in the conversation with bob; its id is
        // "c2c_" followed by the peer.
        assertEquals(0, unread("c2c_bob"));
    }

    private static int unread(String conversationID) {
        // A one-slot array lets the anonymous callback write the count; -1 stays if the lookup
        // fails.
        int[] count = {-1};
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                count[0] = conversation.getUnreadCount();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        return count[0];
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPage() {
        for (int i = 1; i <= 25; i++) {
            say("bob", "alice", null, "第" + i + "条");
        }
        login("alice");
        MyChatActivity chat = openChatWith("bob");
        // Of 25 messages the first page holds the newest 20, so the oldest row is the 6th.
        assertEquals(20, rows(chat).size());
        assertEquals("第6条", rows(chat).get(0));

        ListView list = chat.findViewById(R.id.list);
        // Robolectric does not scroll by itself: the test selects row 0, then calls the scroll
        // listener with the idle state to trigger loading of the older page.
        list.setSelection(0);
        idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        // The remaining 5 messages are placed above, giving all 25 with the 1st on top.
        assertEquals(25, rows(chat).size());
        assertEquals("第1条", rows(chat).get(0));
    }

    @Test
    public void longPressOffersDeleteCopyAndRecallOfOwnRecentMessages() {
        say("bob", "alice", null, "在吗");
        say("alice", "bob", null, "有货");
        login("alice");
        MyChatActivity chat = openChatWith("bob");

        // The peer's message offers delete and copy but not recall.
        assertEquals(Arrays.asList("删除", "复制"), longPress(chat, 0));
        choose("复制");
        assertEquals("在吗", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Deleting the peer's row moves alice's own message to row 0, which also offers recall.
        longPress(chat, 0);
        choose("删除");
        assertEquals(Arrays.asList("删除", "复制", "撤回"), longPress(chat, 0));
        choose("撤回");

        // shown reads the view on screen, so this checks that the recalled row was redrawn with
        // the notice.
        assertEquals("你撤回了一条消息", shown(chat, 0));
        // bob keeps his own message, and alice's is replaced by a notice naming her.
        assertEquals(Arrays.asList("在吗", "\"alice\"撤回了一条消息"), historyOf("bob", "alice", null));
        // A reopened chat shows only the notice, because the deleted message is gone for alice.
        assertEquals(Arrays.asList("你撤回了一条消息"), rows(openChatWith("bob")));
    }

    @Test
    public void aRecallByThePeerIsRedrawnInTheOpenChat() {
        // The message object is kept so the server can revoke exactly this message later.
        V2TIMMessage offer = V2TIMManager.getMessageManager().createTextMessage("有货");
        ImServer.sendMessage("alice", offer, "bob", null);
        login("bob");
        MyChatActivity chat = openChatWith("alice");
        // The recall happens while bob's chat is open; idle delivers it before the row is read.
        ImServer.revoke("alice", offer);
        idle();
        assertEquals("\"alice\"撤回了一条消息", shown(chat, 0));
    }

    @Test
    public void thePhraseDialogSendsAPickedPhraseAndThereIsNoLocation() throws Exception {
        // Backend login is needed to save a phrase through the API; the dialog later lists it.
        loginByPhone("13700000042");
        body(api(WharfApi.class).saveCommonWord(params("type", 0, "id", 0, "commonWords", "有现货")));
        login("alice");
        MyChatActivity chat = openChatWith("bob");
        // The one-to-one chat hides the location button.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_input_location).getVisibility());

        // The click is repeated until the phrase dialog is the newest dialog, because its list
        // comes from the backend.
        awaitMainThread(() -> chat.findViewById(R.id.chat_input_phrase).performClick()
                && ShadowDialog.getLatestDialog() instanceof CommonWordsShowDialog);
        ListView words = ShadowDialog.getLatestDialog().findViewById(R.id.lv_common_words);
        // The phrase saved above is the last item, and clicking it sends it as a message.
        assertEquals("有现货", words.getAdapter().getItem(words.getCount() - 1));
        shadowOf(words).performItemClick(words.getCount() - 1);
        idle();
        assertEquals(Arrays.asList("有现货"), historyOf("bob", "alice", null));
    }

    @Test
    public void theMorePanelSendsPickedImagesAPhotoAndAPoke() throws Exception {
        login("alice");
        MyChatActivity chat = openChatWith("bob");

        // Of three picked files the middle one does not exist; only the other two are sent, so the
        // wait expects two rows.
        Intent picker = pickInGallery(chat, new File(picture("a.png", 1800, 600, false)),
                new File(chat.getCacheDir(), "gone.png"), new File(picture("b.png", 50, 50, false)));
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        awaitMainThread(() -> rows(chat).size() == 2);

        // A resolvable camera activity is registered for the capture intent, so the photo button
        // finds a camera to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.findViewById(R.id.chat_input_photo).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera and writes a picture to the output path the screen chose.
        Files.copy(Paths.get(picture("shot.png", 640, 480, false)), Paths.get(output.getPath()),
                StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data because the picture is already at the output path; the screen
        // then opens its preview.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview returns the path and isOri true, after which the screen sends the photo.
        shadowOf(chat).receiveResult(preview, Activity.RESULT_OK,
                new Intent().putExtra("path", output.getPath()).putExtra("isOri", true));
        idle();

        chat.findViewById(R.id.chat_input_poke).performClick();
        idle();
        // Two gallery images and the photo show as picture summaries; the poke is a custom
        // message, so its extension text is listed as is.
        assertEquals(Arrays.asList("[图片]", "[图片]", "[图片]", "{\"custMsgType\":\"CHAT_MSG\" ,\"custMsgTag\":\"tremble\"}"),
                historyOf("bob", "alice", null));
    }

    @Test
    public void voiceUnderOneSecondIsRefusedAndLongerIsSent() {
        login("alice");
        MyChatActivity chat = openChatWith("bob");
        View talk = chat.findViewById(R.id.chat_input_talk);

        // Down and up at the same moment give a recording too short to send, so only a toast
        // appears.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals("录音过短，请重试", ShadowToast.getTextOfLatestToast());

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moving the looper's clock 3 seconds while the button is held yields a 3-second voice
        // message, shown as 3″.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(Arrays.asList("me 3″"), rows(chat));
        assertEquals(Arrays.asList("[语音]"), historyOf("bob", "alice", null));
    }
}
