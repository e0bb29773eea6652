/*
 * Checks that CommonAdapter reads the caller's own list, so an insertion followed by
 * notifyDataSetChanged changes both the count and the row contents. It also checks that getView
 * reuses a passed-in row and binds it through the convert callback.
 */
package com.solsaro.autopartswharf.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {
    @Test
    public void rowsFollowTheCallersListAndReuseTheirViews() {
        List<String> names = new ArrayList<>(Arrays.asList("全部品牌", "奥迪"));
        CommonAdapter<String> adapter = new CommonAdapter<String>(RuntimeEnvironment.getApplication(), names,
                android.R.layout.simple_list_item_1) {
            @Override
            public void convert(Viewholder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(1, null, parent);
        assertEquals("奥迪", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        // Inserting at the front moves "奥迪" to index 2, and position 0 now holds "宝马".
        names.add(0, "宝马");
        adapter.notifyDataSetChanged();

        assertEquals(3, adapter.getCount());
        // The recycled row comes back as the same view, rebound to the new first item.
        assertSame(row, adapter.getView(0, row, parent));
        assertEquals("宝马", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }
}
