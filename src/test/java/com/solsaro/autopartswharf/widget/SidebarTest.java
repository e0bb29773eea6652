/*
 * Lays a Sidebar out at a fixed size and feeds it synthetic touch events to check which letters
 * its listener receives and how often each is reported.
 */
package com.solsaro.autopartswharf.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    @Test
    public void reportsTheLetterUnderTheFingerOncePerLetter() {
        Sidebar sidebar = new Sidebar(RuntimeEnvironment.getApplication(), null);
        // A height of 260 px split into 10 px bands gives 26 bands, A to Z, and the touches below
        // are placed in them.
        sidebar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
        sidebar.layout(0, 0, 40, 260); // 10 px a letter
        List<String> letters = new ArrayList<>();
        sidebar.setOnTouchingLetterChangedListener(letters::add);

        // Trace: y 5 is band 0, A; y 8 is still band 0, so nothing new is reported; y 25 is band
        // 2, C; y 300 lies past the end and yields the last letter, Z; after the finger lifts, a
        // new touch at y 255 (band 25) reports Z again.
        touch(sidebar, MotionEvent.ACTION_DOWN, 5);
        touch(sidebar, MotionEvent.ACTION_MOVE, 8);
        touch(sidebar, MotionEvent.ACTION_MOVE, 25);
        touch(sidebar, MotionEvent.ACTION_MOVE, 300);
        touch(sidebar, MotionEvent.ACTION_UP, 300);
        touch(sidebar, MotionEvent.ACTION_DOWN, 255);

        // The second Z shows that a fresh touch reports its letter even when it equals the last
        // one reported.
        assertEquals("[A, C, Z, Z]", letters.toString());
    }

    /**
     * Down time and event time are both now, and x 20 is the middle of the 40 px width.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20, y, 0));
    }
}
