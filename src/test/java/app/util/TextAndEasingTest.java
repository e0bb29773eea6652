/*
 * Checks three small helpers with fixed inputs. They pad short labels to a fixed character width,
 * trim server date-times for display, and compute the cubic easing curves at their start, middle
 * and end.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;

import animation.easing.CubicEasing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextAndEasingTest {

    @Test
    public void spacedTextFillsTheWidthWithScaledGaps() {
        // Two characters are padded to width 4. One full-width space goes between them and is
        // scaled by 2, so the gap fills the room of the 4 − 2 = 2 missing characters.
        SpannableStringBuilder spaced = SpacedTextUtil.formatSpaced("姓名", 4);
        assertEquals("姓　名", spaced.toString());
        ScaleXSpan[] spans = spaced.getSpans(0, spaced.length(), ScaleXSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2f, spans[0].getScaleX(), 0.001f);

        // Text already at full width comes back unchanged, a single character gets no gap, and
        // null becomes an empty string.
        assertEquals("手机号码", SpacedTextUtil.formatSpaced("手机号码", 4).toString());
        assertEquals("名", SpacedTextUtil.formatSpaced("名", 4).toString());
        assertEquals("", SpacedTextUtil.formatSpaced(null, 4).toString());
    }

    @Test
    public void dateTimeDropsTheTAndTheChinaOffsetOnly() {
        // Only a +08:00 offset is dropped; any other offset stays after the seconds.
        assertEquals("2024-05-06 07:08:09", DateFormatUtil.formatDateTime("2024-05-06T07:08:09+08:00"));
        assertEquals("2024-05-06 07:08:09+09:00", DateFormatUtil.formatDateTime("2024-05-06T07:08:09+09:00"));
        assertEquals("", DateFormatUtil.formatDateTime(null));
    }

    @Test
    public void cubicEasingRunsFromBeginToBeginPlusChange() {
        CubicEasing easing = new CubicEasing();
        // Arguments are time, begin 10, change 100 and duration 2. At t=1 (halfway) in-out gives
        // 10 + 100/2 = 60. At t=0.5, t/(d/2) = 0.5, so the result is 10 + 50·0.5³ = 16.25.
        assertEquals(10, easing.easeInOutCubic(0, 10, 100, 2), 1e-9);
        assertEquals(60, easing.easeInOutCubic(1, 10, 100, 2), 1e-9);
        assertEquals(16.25, easing.easeInOutCubic(0.5, 10, 100, 2), 1e-9);
        assertEquals(110, easing.easeInOutCubic(2, 10, 100, 2), 1e-9);
        assertEquals(10, easing.easeOutCubic(0, 10, 100, 2), 1e-9);
        // For ease-out at t=1, t/d − 1 = −0.5. Cubed this is −0.125, and adding 1 gives 0.875, so
        // the result is 10 + 100·0.875 = 97.5.
        assertEquals(97.5, easing.easeOutCubic(1, 10, 100, 2), 1e-9);
        assertEquals(110, easing.easeOutCubic(2, 10, 100, 2), 1e-9);
    }
}
