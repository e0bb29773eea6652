/*
 * Opens each of the widget package's dialogs on a plain activity and taps one of its views. It
 * then checks the callback's arguments, which parts are visible and whether the dialog is still
 * showing. The version dialog is covered in both its forced and optional forms.
 */
package com.solsaro.autopartswharf.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetDialogsTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up activity and its own queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void normalShowDialogCallsTheTappedButtonAndCloses() {
        StringBuilder calls = new StringBuilder();
        // An empty title string hides the title view; the last argument is the cancel listener.
        NormalShowDialog dialog = new NormalShowDialog(activity, new SpannableStringBuilder("删除?"), "", "删除", "取消", false,
                (position, which) -> calls.append("ok").append(which == DialogInterface.BUTTON_POSITIVE),
                (position, which) -> calls.append("cancel"));
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_normal_show_title).getVisibility());

        dialog.findViewById(R.id.tv_normal_show_ok).performClick();

        // "oktrue" means the OK listener ran with BUTTON_POSITIVE and the cancel listener never
        // ran.
        assertEquals("oktrue", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateOpensTheDownloadAndCannotBeClosed() {
        StringBuilder clicked = new StringBuilder();
        // The fifth argument, true, makes the update forced.
        CheckVersionDialog dialog = new CheckVersionDialog(activity, "2.0.0", "修复问题", "http://127.0.0.1/app.apk", true,
                clicked::append);
        dialog.show();
        // With a forced update the cancel view is gone, so the dialog offers no way to close it.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_check_version_cancel).getVisibility());

        // Update opens the apk URL in an ACTION_VIEW intent and passes the same URL to the
        // listener, yet the forced dialog stays up.
        dialog.findViewById(R.id.tv_check_version_update).performClick();

        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
        assertEquals("http://127.0.0.1/app.apk", clicked.toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateClosesAfterTheDownloadStarts() {
        // In an optional update the cancel view shows and the dialog is dismissed after the update
        // tap; the listener does nothing here.
        CheckVersionDialog dialog = new CheckVersionDialog(activity, "2.0.0", "", "http://127.0.0.1/app.apk", false, url -> {
        });
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_check_version_cancel).getVisibility());

        dialog.findViewById(R.id.tv_check_version_update).performClick();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonWordsEditPassesTheEnteredTextAndStaysOpen() {
        StringBuilder saved = new StringBuilder();
        CommonWordsEditDialog dialog = new CommonWordsEditDialog(activity, "有货", saved::append);
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_common_words);
        assertEquals("有货", input.getText().toString());
        // The spaces around the new text show that confirming passes it on trimmed, while the
        // dialog stays open.
        input.setText(" 现货,今天发 ");

        dialog.findViewById(R.id.tv_common_words_confirm).performClick();

        assertEquals("现货,今天发", saved.toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void guideClosesOnTapAndReportsIt() {
        boolean[] reported = {false};
        // A placeholder drawable serves as the guide image, and the callback stores the flag it is
        // given.
        MainShowGuideDialog dialog = new MainShowGuideDialog(activity, R.drawable.widget_draw_image_placeholder,
                sure -> reported[0] = sure);
        dialog.show();

        // Tapping the image reports true and dismisses the guide.
        dialog.findViewById(R.id.iv_main_show_guide).performClick();

        assertTrue(reported[0]);
        assertFalse(dialog.isShowing());
    }
}
