/*
 * Exercises the group chat screen with a group created on the in-memory IM server and the test
 * backend. Tests open the group through navToChatGroup, then send phrases from the bottom bar and
 * the phrase dialog, an address once location is allowed, a compressed camera photo and gallery
 * images, and resend a failed message. Permission prompts are answered by allow, which grants in
 * the shadow app and calls the screen's result callback. Results are checked in the list rows, in
 * the server's phrase record and in bob's group history.
 */
package com.solsaro.autopartswharf.ui.chatim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.model.Message;
import com.tencent.imsdk.v2.ImServer;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import api.WharfApi;

public class MyChatGroupActivityTest extends ChatTestBase {
    /**
     * One group id shared by every test; the base class's reset clears it between tests.
     */
    private static final String GROUP = "group-chat-1";

    private MyChatGroupActivity openGroup() {
        Activity caller = caller();
        MyChatGroupActivity.navToChatGroup(caller, GROUP);
        return open(MyChatGroupActivity.class, caller);
    }

    @Test
    public void phrasesFromTheBarAndTheDialogAreSentAndRecorded() throws Exception {
        loginByPhone("13700000041");
        // Three phrases are saved for the backend account; the bar and the dialog both list them.
        for (String word : Arrays.asList("有现货", "明天到", "已发货")) {
            body(api(WharfApi.class).saveCommonWord(params("type", 0, "id", 0, "commonWords", word)));
        }
        ImServer.createGroup(GROUP, "码头群", Arrays.asList("alice", "bob"));
        say("bob", null, GROUP, "大家好");
        login("alice");
        MyChatGroupActivity chat = openGroup();
        RecyclerView bar = chat.findViewById(R.id.rcv_bottom_common_words);
        // The bar fills from the backend; the test waits until it has four children.
        awaitMainThread(() -> bar.getChildCount() == 4);
        assertEquals("码头群", ((TextView) chat.findViewById(R.id.chat_title_text)).getText().toString());

        // Child 3 of the bar and item 4 of the dialog send the two phrases asserted below, one
        // each.
        bar.getChildAt(3).performClick();
        chat.findViewById(R.id.chat_input_phrase).performClick();
        ListView words = ShadowDialog.getLatestDialog().findViewById(R.id.lv_common_words);
        shadowOf(words).performItemClick(4);
        // server.phraseRecord lists the phrases recorded for this group; the wait ends when both
        // sends are recorded and shown.
        awaitMainThread(() -> server.phraseRecord(GROUP).size() == 2 && rows(chat).size() == 3);

        assertEquals(Arrays.asList("明天到", "已发货"), server.phraseRecord(GROUP));
        assertEquals(Arrays.asList("大家好", "me 明天到", "me 已发货"), rows(chat));
        assertEquals(Arrays.asList("大家好", "明天到", "已发货"), historyOf("bob", null, GROUP));
    }

    @Test
    public void myAddressIsSentOnceLocationIsAllowed() {
        // The property supplies the address as comma-separated parts; the sent text joins them
        // with no separator, as the history check shows, and the property is cleared so other
        // tests don't see it.
        System.setProperty("app.location", "广东省,深圳市,南山区,科技园路,1号");
        ImServer.createGroup(GROUP, "码头群", Arrays.asList("alice", "bob"));
        login("alice");
        MyChatGroupActivity chat = openGroup();
        chat.findViewById(R.id.chat_input_location).performClick();
        // The location button first asks for permission with request code 3; the photo button uses
        // 2.
        assertEquals(3, shadowOf(chat).getLastRequestedPermission().requestCode);

        // Answering the prompt lets the screen read the address and send it to the group.
        allow(chat, 3, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        System.clearProperty("app.location");
        assertEquals(Arrays.asList("广东省深圳市南山区科技园路1号"), historyOf("bob", null, GROUP));
    }

    @Test
    public void aPhotoIsCompressedBeforeItIsSent() throws Exception {
        ImServer.createGroup(GROUP, "码头群", Arrays.asList("alice", "bob"));
        login("alice");
        MyChatGroupActivity chat = openGroup();
        chat.findViewById(R.id.chat_input_photo).performClick();
        allow(chat, 2, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent camera = shadowOf(chat).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A noisy 500 × 500 image compresses poorly, so the compressed copy is clearly smaller.
        Files.copy(Paths.get(picture("shot.png", 500, 500, true)), Paths.get(output.getPath()),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        idle();

        // The sent message's image path must be a new file, not the camera output, and smaller
        // than it.
        Message sent = (Message) ((ListView) chat.findViewById(R.id.list)).getAdapter().getItem(0);
        File file = new File(sent.getMessage().getImageElem().getPath());
        assertTrue(!file.getPath().equals(output.getPath()));
        assertTrue(file.length() < new File(output.getPath()).length());
        assertEquals(Arrays.asList("[图片]"), historyOf("bob", null, GROUP));
    }

    @Test
    public void pickedImagesGoOutOneByOnePastOneThatIsGone() throws Exception {
        ImServer.createGroup(GROUP, "码头群", Arrays.asList("alice", "bob"));
        login("alice");
        MyChatGroupActivity chat = openGroup();
        // The missing middle file is passed over, and the other two images go out one after
        // another.
        pickInGallery(chat, new File(picture("a.png", 300, 200, false)), new File(chat.getCacheDir(), "gone.png"),
                new File(picture("b.png", 50, 50, false)));
        awaitMainThread(() -> rows(chat).size() == 2);
        assertEquals(Arrays.asList("[图片]", "[图片]"), historyOf("bob", null, GROUP));
    }

    @Test
    public void aMessageThatFailedIsResentFromItsMenu() {
        // alice is not a member yet, so her send fails; the group is then recreated with her in
        // it.
        ImServer.createGroup(GROUP, "码头群", Arrays.asList("bob"));
        login("alice");
        MyChatGroupActivity chat = openGroup();
        ((TextView) chat.findViewById(R.id.chat_input_text)).setText("有货");
        chat.findViewById(R.id.chat_input_send).performClick();
        idle();
        ImServer.createGroup(GROUP, "码头群", Arrays.asList("alice"));

        // A freshly opened screen shows the failed message, whose menu adds resend.
        chat = openGroup();
        assertEquals(Arrays.asList("删除", "重新发送", "复制", "撤回"), longPress(chat, 0));
        choose("重新发送");
        assertEquals(Arrays.asList("me 有货"), rows(chat));
        // After the resend bob's history holds the message once.
        assertEquals(Arrays.asList("有货"), historyOf("bob", null, GROUP));
        longPress(chat, 0);
        choose("复制");
        assertEquals("有货", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    /** The user allows what the screen asked for; the system hands the result back. */
    private static void allow(Activity chat, int requestCode, String... permissions) {
        // Permissions are granted in the shadow app so the screen's permission checks pass, then
        // the result is delivered directly, because Robolectric shows no system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        chat.onRequestPermissionsResult(requestCode, permissions, granted);
        idle();
    }
}
