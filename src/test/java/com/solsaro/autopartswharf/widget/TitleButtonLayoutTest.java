/*
 * Checks that TitleButtonLayout builds one child per title with the first one selected, and that a
 * tap passes the child's index and title to the listener and moves the selection to that child.
 */
package com.solsaro.autopartswharf.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TitleButtonLayoutTest {
    @Test
    public void tapPassesIndexAndTitleAndMovesTheSelection() {
        TitleButtonLayout layout = new TitleButtonLayout(RuntimeEnvironment.getApplication(), null);
        layout.setBtns(Arrays.asList("全部", "发动机", "底盘"));
        StringBuilder selected = new StringBuilder();
        // Appending the position and then the title into one string lets a single assertion check
        // both arguments and that the listener ran just once.
        layout.setOnBtnClickListener((position, title) -> selected.append(position).append(title));
        assertTrue(layout.getChildAt(0).isSelected());

        layout.getChildAt(2).performClick();

        assertEquals("2底盘", selected.toString());
        assertTrue(layout.getChildAt(2).isSelected());
        assertFalse(layout.getChildAt(0).isSelected());
    }
}
