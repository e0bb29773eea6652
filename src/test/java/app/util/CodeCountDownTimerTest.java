/*
 * Checks that the countdown timer disables its button, rewrites the button text each second with
 * the seconds left, and re-enables it with the given text colour once time runs out. Time is
 * driven by advancing the paused main looper.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CodeCountDownTimerTest {
    @Test
    public void countsDownDisabledThenReEnables() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        // The timer runs for 60 000 ms and ticks every 1000 ms. Idling the looper once runs the
        // first tick, so the label shows 60 seconds.
        new CodeCountDownTimer(button, 60 * 1000L, 1000L, Color.RED).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60s后重新获取", button.getText().toString());

        // After 20 more seconds, 60 − 20 = 40 seconds remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40s后重新获取", button.getText().toString());

        // Another 41 seconds brings the total to 61 s, past the 60 s length, so the finish step
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
        assertEquals(Color.RED, button.getCurrentTextColor());
    }
}
