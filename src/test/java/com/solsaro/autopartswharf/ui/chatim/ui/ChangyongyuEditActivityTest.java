/*
 * Exercises the common-phrase editor: adding, editing and deleting phrases through its dialogs,
 * answers with no body, the server refusing blank text, the 20-phrase cap, and the group chat's
 * phrase bar reloading once the editor returns. The editor is built from the intent that the
 * chat's settings link started, and its result is handed back by hand with receiveResult.
 * server.answerNextBare makes the next call to an endpoint get only a status code with no body, to
 * check that such an answer changes nothing and that trying again works. save, tap and phrases act
 * on the latest dialog and on rows built straight from the list adapter.
 */
package com.solsaro.autopartswharf.ui.chatim.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.ChatTestBase;
import com.solsaro.autopartswharf.ui.chatim.MyChatGroupActivity;
import com.tencent.imsdk.v2.ImServer;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import api.WharfApi;

public class ChangyongyuEditActivityTest extends ChatTestBase {

    @Test
    public void phrasesAreAddedEditedAndDeletedAndTheGroupChatReloadsThem() throws Exception {
        loginByPhone("13700000051");
        ImServer.createGroup("group-chat-1", "码头群", Collections.singletonList("alice"));
        login("alice");
        Activity caller = caller();
        MyChatGroupActivity.navToChatGroup(caller, "group-chat-1");
        MyChatGroupActivity chat = open(MyChatGroupActivity.class, caller);
        RecyclerView bar = chat.findViewById(R.id.rcv_bottom_common_words);
        // The bar loads its phrases on its own schedule, so the test waits for both default
        // phrases.
        awaitMainThread(() -> bar.getAdapter().getItemCount() == 2);
        chat.findViewById(R.id.chat_input_phrase).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_words_setting).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(chat).getNextStartedActivityForResult();
        // The editor is started for a result with request code 101.
        assertEquals(101, settings.requestCode);
        // The screen's first list, then the first save and the first delete, come back without a body: nothing
        // changes, and the next try goes through.
        server.answerNextBare("wharf/getCommonWordList", 204);
        ChangyongyuEditActivity edit = Robolectric.buildActivity(ChangyongyuEditActivity.class, settings.intent)
                .setup().get();
        TextView counter = edit.findViewById(R.id.tv_add_size_show);

        edit.findViewById(R.id.ll_add_changyongyu).performClick();
        Dialog phrase = ShadowDialog.getLatestDialog();
        server.answerNextBare("wharf/saveCommonWord", 204);
        // The first save gets a 204 with no body, so nothing is added and the dialog stays open.
        // The confirm click below sends the same text again, and that one succeeds.
        save("有现货");
        phrase.findViewById(R.id.tv_common_words_confirm).performClick();
        // The counter shows the phrase count out of 20: the two defaults plus "有现货" make 3.
        awaitMainThread(() -> counter.getText().toString().equals("+新增(3/20)"));
        // Row 2 holds "有现货". Its edit icon opens the dialog, and saving replaces the text with
        // "明天到货".
        tap(edit, 2, R.id.iv_edit);
        save("明天到货");
        awaitMainThread(() -> phrases(edit).contains("明天到货"));
        edit.findViewById(R.id.ll_add_changyongyu).performClick();
        save("已发货");
        awaitMainThread(() -> phrases(edit).size() == 4);
        // Row 0 is a system default, so delete only shows a toast.
        tap(edit, 0, R.id.iv_delete);
        assertEquals("此常用语为系统默认常用语，无法操作！", ShadowToast.getTextOfLatestToast());
        server.answerNextBare("wharf/deleteCommonWord", 204);
        // The first confirmed delete gets a 204 with no body and removes nothing, so row 2 is
        // still "明天到货". The second removes it from [default, default, 明天到货, 已发货], which leaves
        // three.
        tap(edit, 2, R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal_show_ok).performClick();
        tap(edit, 2, R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal_show_ok).performClick();
        awaitMainThread(() -> phrases(edit).size() == 3);
        assertEquals(Arrays.asList("您好，请问需要什么配件？", "稍等，马上为您查询", "已发货"), phrases(edit));

        // Back finishes the editor with a result. Handing that result to the chat makes its bar
        // reload, now with 3 phrases.
        edit.findViewById(R.id.backBtn).performClick();
        shadowOf(chat).receiveResult(settings.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        awaitMainThread(() -> bar.getAdapter().getItemCount() == 3);
        assertEquals(3, bar.getAdapter().getItemCount());
    }

    @Test
    public void aPhraseTheServerRefusesKeepsTheDialogOpenAndNoMoreThanTwentyMayBeAdded() throws Exception {
        loginByPhone("13700000052");
        // 17 phrases are saved through the API before the screen opens; with the two defaults the
        // list holds 19.
        for (int i = 0; i < 17; i++) {
            body(api(WharfApi.class).saveCommonWord(params("type", 0, "id", 0, "commonWords", "常用语" + i)));
        }
        ChangyongyuEditActivity edit = Robolectric.buildActivity(ChangyongyuEditActivity.class).setup().get();
        awaitMainThread(() -> phrases(edit).size() == 19);
        edit.findViewById(R.id.ll_add_changyongyu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A phrase of only a space is refused with a toast, and the dialog stays open for another
        // try.
        save(" ");
        awaitMainThread(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("常用语不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_common_words)).setText("第二十条");
        dialog.findViewById(R.id.tv_common_words_confirm).performClick();
        awaitMainThread(() -> phrases(edit).size() == 20);
        assertFalse(dialog.isShowing());

        // At 20 phrases the add button only shows "最多20条".
        edit.findViewById(R.id.ll_add_changyongyu).performClick();
        assertEquals("最多20条", ShadowToast.getTextOfLatestToast());
    }

    /** Types into the open phrase dialog and saves. */
    private static void save(String text) {
        // Uses whatever dialog is latest, so the caller must have opened the phrase dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_common_words)).setText(text);
        dialog.findViewById(R.id.tv_common_words_confirm).performClick();
    }

    /**
     * Builds the row from the adapter, clicks the button, then drains the main looper so the
     * dialog or toast it opens is in place.
     */
    private static void tap(ChangyongyuEditActivity edit, int row, int button) {
        ListView list = edit.findViewById(R.id.lv_changyongyu);
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
        idle();
    }

    /**
     * Reads each row's text from a fresh adapter view, so the list reflects the adapter's data
     * even for rows not on screen.
     */
    private static List<String> phrases(ChangyongyuEditActivity edit) {
        ListView list = edit.findViewById(R.id.lv_changyongyu);
        List<String> phrases = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_changyongyu);
            phrases.add(text.getText().toString());
        }
        return phrases;
    }
}
