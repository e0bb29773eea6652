/*
 * Follows a part search from a web page's onStartPartSearch call into
 * PartSearchResultListActivity. The tests narrow the list with its spec, brand and vehicle filters
 * and open the picture screen, send a part picked for an OE enquiry back to the page, and check
 * the factory list of an epc shop. search opens the results for a JSON condition and keeps the
 * page and request so a result can be returned later. filter opens one dropdown and picks a row,
 * waiting for the rows because they load from the server.
 */
package com.solsaro.autopartswharf.ui.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.FacDialogHelper;
import app.util.SessionStore;
import network.ServerTestBase;
import util.ImgServerUtil;
import wendu.dsbridge.DWebView;

public class PartSearchTest extends ServerTestBase {

    /**
     * Both are set by search; the OE test needs them to deliver the result back to the page.
     */
    private HtmlCurrencyActivity page;
    private ShadowActivity.IntentForResult search;

    /** A page asks for the part search results with these conditions. */
    private PartSearchResultListActivity search(String conditions) {
        page = WebPage.open("main/partsearch");
        WebPage.call(page.findViewById(R.id.main_webview), "onStartPartSearch", conditions);
        search = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PartSearchResultListActivity.class.getName(), search.intent.getComponent().getClassName());
        // The intent the page requested is used to build the results screen.
        return Robolectric.buildActivity(PartSearchResultListActivity.class, search.intent).setup().get();
    }

    /** Waits for the list to hold this many rows. */
    private static void awaitRows(ListView list, int rows) throws InterruptedException {
        // The adapter stays null until the first answer arrives, so it is checked before counting.
        awaitMainThread(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** Opens a filter and picks its row at this position. */
    private static void filter(PartSearchResultListActivity results, int header, int rows, int position)
            throws InterruptedException {
        results.findViewById(header).performClick();
        View dropdown = results.findViewById(R.id.ll_dialog_show_list);
        awaitMainThread(() -> dropdown.getVisibility() == View.VISIBLE);
        ListView choices = results.findViewById(R.id.lv_filter);
        awaitRows(choices, rows);
        // The position serves as both position and id; no row view is needed.
        choices.performItemClick(null, position, position);
    }

    @Test
    public void filteredResultsOpenThePartsPicture() throws Exception {
        PartSearchResultListActivity results = search("{\"key\":\"气门室盖\"}");
        ListView parts = results.findViewById(R.id.lv_part_list);
        awaitRows(parts, 2);
        // The spec filter has 3 rows; picking row 1 narrows the 2 parts down to 1.
        filter(results, R.id.ll_spec, 3, 1);
        awaitRows(parts, 1);
        assertEquals("宝马", ((TextView) results.findViewById(R.id.tv_spec)).getText().toString());
        // The brand and vehicle picks keep that single part, and the vehicle row picked is shown
        // in its header.
        filter(results, R.id.ll_brand, 3, 1);
        filter(results, R.id.ll_vehicle, 3, 1);
        awaitRows(parts, 1);
        assertEquals("3系", ((TextView) results.findViewById(R.id.tv_vehicle)).getText().toString());

        parts.performItemClick(null, 0, 0);
        Intent picture = shadowOf(results).getNextStartedActivity();
        assertEquals(PartSearchShowActivity.class.getName(), picture.getComponent().getClassName());
        ImgServerUtil.load(); // as the main screen does on start
        PartSearchShowActivity show = Robolectric.buildActivity(PartSearchShowActivity.class, picture).setup().get();
        TextView title = show.findViewById(R.id.tv_title_show);
        // The title reads index/total, two spaces, then the image code. The 1/2 prefix is awaited
        // before the full text is compared.
        awaitMainThread(() -> title.getText().toString().startsWith("1/2"));
        assertEquals("1/2  IMG-1101", title.getText().toString());
        ImageView image = show.findViewById(R.id.iv_part_location);
        awaitMainThread(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        show.findViewById(R.id.iv_switch_right).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through on the next turn
        assertEquals("2/2  IMG-5101", title.getText().toString());
    }

    @Test
    public void aPartPickedForAnOeEnquiryGoesBackToThePage() throws Exception {
        // The key is a bare number, not a string. With isFromOe, a row click is expected to finish
        // with a result instead of opening the picture.
        PartSearchResultListActivity results = search("{\"key\":11427566327,\"isFromOe\":true}");
        ListView parts = results.findViewById(R.id.lv_part_list);
        awaitRows(parts, 1);
        parts.performItemClick(null, 0, 0);
        assertTrue(results.isFinishing());
        // The finished screen's result intent is handed to the page, as the system would deliver
        // it.
        shadowOf(page).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(results).getResultIntent());
        String script = WebPage.lastScript((DWebView) page.findViewById(R.id.main_webview));
        assertTrue(script.contains("机油滤清器"));
        // The part's name and its price of 96.00 must reach the page script.
        assertTrue(script.contains("96.00"));
    }

    @Test
    public void anEpcShopChoosesAmongItsOwnFactories() throws Exception {
        // The factories depend on the signed-in shop, so this test logs in first.
        loginByPhone("13700000401");
        PartSearchResultListActivity results = search("{\"key\":\"气门室盖\"}");
        SessionStore.put(results, "systemType", "epc");
        AtomicBoolean factories = new AtomicBoolean();
        // The callback sets the flag once the factory list has loaded.
        FacDialogHelper.show(results, () -> factories.set(true));
        awaitMainThread(factories::get);
        // This time the list has 4 rows, against 3 in the first test; row 3 is picked.
        filter(results, R.id.ll_spec, 4, 3);
        assertEquals("奥迪", ((TextView) results.findViewById(R.id.tv_spec)).getText().toString());
        View empty = results.findViewById(R.id.iv_empty);
        // The picked factory has no parts: the empty image shows and the list is hidden.
        awaitMainThread(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.findViewById(R.id.lv_part_list).getVisibility());
    }
}
