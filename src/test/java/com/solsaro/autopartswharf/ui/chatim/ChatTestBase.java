/*
 * Helpers shared by the chat screen tests. Before each test the in-memory IM server is reset and
 * the SDK initialised. Logins and sends drain the main looper so their callbacks have run before
 * the test continues. Screens are opened from the start request a caller recorded. rows, shown and
 * longPress read what the list and its menus show: the visible panel decides whether a row is own,
 * peer or system, and visible text is gathered recursively. historyOf logs in as another user for
 * a moment to read stored history, then logs the previous user back in.
 */
package com.solsaro.autopartswharf.ui.chatim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.model.MessageFactory;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tenlanes.thinktank.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import network.ServerTestBase;

/** A fresh IM for every test, and what a user sees and does on a chat screen. */
public abstract class ChatTestBase extends ServerTestBase {

    @Before
    public void freshIm() {
        // Reset comes before initSDK so no messages, groups or profiles from an earlier test reach
        // the next one.
        ImServer.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
    }

    protected static void login(String userID) {
        // The signature comes from the in-memory server and no callback is passed; idle runs the
        // posted login work so the user is logged in on return.
        V2TIMManager.getInstance().login(userID, ImServer.genUserSig(userID), null);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void say(String sender, String receiver, String groupID, String text) {
        // Sends straight through the server as sender, so a screen open for the receiver gets it
        // as an incoming message; pass a null receiver and a group id for group messages.
        ImServer.sendMessage(sender, V2TIMManager.getMessageManager().createTextMessage(text), receiver, groupID);
        idle();
    }

    /** Starts the screen a caller's navTo... asked for, as the system would. */
    protected static <T extends Activity> T open(Class<T> screen, Activity caller) {
        // Builds the screen from the intent the caller started last, so each navTo call must be
        // followed by exactly one open.
        T activity = Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    protected static Activity caller() {
        // A bare activity serves only as the context whose start request open later reads.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Each row as shown: "me " before own messages; a notice row (revoked) shows its notice. */
    protected static List<String> rows(Activity chat) {
        ListView list = chat.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view draws each row afresh from its message, unlike shown,
            // which reads the view currently on screen.
            rows.add(text(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** A row as it is drawn on screen now, not drawn afresh from its message. */
    protected static String shown(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.list);
        // The child index is offset by the first visible position, so the row must be on screen.
        return text(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    private static String text(View row) {
        StringBuilder text = new StringBuilder();
        // The visible panel decides the prefix: the right panel is an own message and gets "me ",
        // the left is the peer's, and otherwise the system notice is read.
        if (row.findViewById(R.id.rightPanel).getVisibility() == View.VISIBLE) {
            collect(row.findViewById(R.id.rightMessage), text.append("me "));
        } else if (row.findViewById(R.id.leftPanel).getVisibility() == View.VISIBLE) {
            collect(row.findViewById(R.id.leftMessage), text);
        } else {
            collect(row.findViewById(R.id.systemMessage), text);
        }
        // trim drops the space collect leaves after each piece.
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden TextViews add nothing, while groups are walked child by child in order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        } else if (!(view instanceof TextView)) {
            text.append("[image] ");
        }
    }

    /** Long-presses the bubble of a row on screen and returns the menu that opens. */
    protected static List<String> longPress(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The own bubble is pressed when the right panel shows, otherwise the peer's bubble.
        View bubble = row.findViewById(R.id.rightPanel).getVisibility() == View.VISIBLE
                ? row.findViewById(R.id.rightMessage) : row.findViewById(R.id.leftMessage);
        bubble.performLongClick();
        // The menu must be the newest dialog and an AlertDialog with a list; each item's string
        // value is read.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> menu = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            menu.add(String.valueOf(items.getAdapter().getItem(i)));
        }
        return menu;
    }

    protected static void choose(String menuItem) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Every item whose text matches is clicked; with no match nothing is clicked, but the
            // looper still runs.
            if (menuItem.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(items).performItemClick(i);
            }
        }
        idle();
    }

    /** What owner finds in a conversation (peer or group), oldest first: a summary, or a custom message's tag. */
    protected static List<String> historyOf(String owner, String peer, String groupID) {
        // The current user is saved so it can be logged back in after reading owner's history.
        String user = V2TIMManager.getInstance().getLoginUser();
        login(owner);
        List<String> found = new ArrayList<>();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage message : messages) {
                    // Each message is put at the front, which reverses the order the SDK delivers.
                    // A custom message gives its extension bytes as text; any other message gives
                    // the summary MessageFactory builds.
                    found.add(0, message.getCustomElem() != null ? new String(message.getCustomElem().getExtension())
                            : MessageFactory.getMessage(message).getSummary());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // An error becomes an "error <code>" entry, so a failed read shows up in the
                // asserted list.
                found.add("error " + code);
            }
        };
        if (groupID == null) {
            // Reads up to 100 messages; a null last message asks for the newest page.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null, callback);
        } else {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupID, 100, null, callback);
        }
        // The callback runs on the main looper, so idle must come before found is returned.
        idle();
        login(user);
        return found;
    }

    /** The user taps the gallery button and picks these files; returns the picker's intent. */
    protected static Intent pickInGallery(Activity chat, File... files) {
        chat.findViewById(R.id.chat_input_image).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        Intent picked = new Intent();
        // The first file opens the ClipData with an empty label, so at least one file must be
        // given; the rest are added in order.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) {
            picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        // Delivers the picked files as the picker's OK result, as the system would when it
        // returns.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, picked);
        return picker;
    }

    /** A PNG in the cache folder; a noisy one is too big to send uncompressed. */
    protected static String picture(String name, int width, int height, boolean noisy) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seed 1 makes the noise the same on each run. Random pixels barely compress, so a 500 ×
        // 500 noisy image stays near its 1,000,000 raw bytes.
        Random random = new Random(1);
        // With noisy false the loop never runs and the bitmap keeps its blank initial pixels,
        // which PNG shrinks to little.
        for (int i = 0; noisy && i < width * height; i++) {
            bitmap.setPixel(i % width, i / width, random.nextInt());
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the size.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
