/*
 * Tests the screen where the user circles parts on a car picture, which an enquiry web page opens.
 * Circling asks the server for part groups, and group rows lead to neighbour parts, structure
 * images and a preview page; picked groups fill the find box and go back to the page.
 * pageAsksToDraw makes the bridge call and returns the started request, and circleTheCar draws one
 * stroke across the whole canvas. Network results are awaited with awaitMainThread, and short
 * idleFor calls let the RecyclerView lay out its rows before they are looked up.
 * server.answerNextBare forces one 500 answer per endpoint, to check that each request can be made
 * again.
 */
package com.solsaro.autopartswharf.ui.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import network.ServerTestBase;
import util.ImgServerUtil;
import wendu.dsbridge.DWebView;

public class QueryByImageActivityTest extends ServerTestBase {

    /** An enquiry page asks to circle parts on the picture of the car from this factory. */
    private static ShadowActivity.IntentForResult pageAsksToDraw(HtmlCurrencyActivity page, String factory) {
        DWebView web = page.findViewById(R.id.main_webview);
        // The params value is a JSON string nested in the call's argument, so its quotes are
        // escaped twice. The factory goes in as manufacturerId; the last test shows that "audi"
        // gets no picture data.
        WebPage.call(web, "onDrawSearchPart", "{\"params\":\"{\\\"vin\\\":\\\"LBVPZ1105ASJ12345\\\",\\\"enquiryId\\\":66,"
                + "\\\"carInfo\\\":{\\\"manufacturerId\\\":\\\"" + factory + "\\\",\\\"vehicleName\\\":\\\"3系\\\"}}\"}");
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /** A finger circles the whole car picture. */
    private static void circleTheCar(QueryByImageActivity draw) {
        View canvas = draw.findViewById(R.id.iv_canvas);
        // All three events share one timestamp. The stroke runs from (1,1) to (width-1,height-1),
        // corner to corner, inside the canvas.
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                canvas.getWidth() - 1, canvas.getHeight() - 1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                canvas.getWidth() - 1, canvas.getHeight() - 1, 0));
    }

    @Test
    public void circledPartGroupsGoBackToTheEnquiryPage() throws Exception {
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        ShadowActivity.IntentForResult request = pageAsksToDraw(page, "bmw");
        // The drawing screen is started for a result with request code 201.
        assertEquals(201, request.requestCode);
        QueryByImageActivity draw = Robolectric.buildActivity(QueryByImageActivity.class, request.intent).setup().get();

        circleTheCar(draw);
        RecyclerView groups = draw.findViewById(R.id.rv_part_name);
        awaitMainThread(() -> groups.getAdapter().getItemCount() > 0);
        assertEquals(3, groups.getAdapter().getItemCount());
        // findViewByPosition only finds rows that are laid out, so 100 ms of looper time is given
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = groups.getLayoutManager().findViewByPosition(0);
        assertEquals("前保险杠", ((TextView) first.findViewById(R.id.tv_part_name)).getText().toString());
        // The corner icon adds the group to the find box, whose label counts the groups in it.
        first.findViewById(R.id.iv_jiaobiao).performClick();
        assertEquals("找货框(1)", ((TextView) draw.findViewById(R.id.tv_xunhuokuang_part)).getText().toString());
        draw.findViewById(R.id.tv_submit_part).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through on the next turn

        // The draw screen's result is handed to the page, which gets refreshFromLastPageData with
        // enquiryId 66 and the picked group name.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(draw).getResultIntent());
        String script = WebPage.lastScript(page.findViewById(R.id.main_webview));
        assertTrue(script.contains("refreshFromLastPageData"));
        assertTrue(script.contains("66"));
        assertTrue(script.contains("前保险杠"));
    }

    @Test
    public void aStructureImageOpensThePreviewPageWhosePickFillsTheEnquiryBox() throws Exception {
        HtmlCurrencyActivity page = WebPage.open("main/enquiry");
        QueryByImageActivity draw = Robolectric.buildActivity(QueryByImageActivity.class,
                pageAsksToDraw(page, "bmw").intent).setup().get();
        circleTheCar(draw);
        RecyclerView groups = draw.findViewById(R.id.rv_part_name);
        awaitMainThread(() -> groups.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Tapping the body of the group row loads its structure images into llAroundPart, read
        // here as a field.
        groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_part_layout).performClick();
        ListView images = draw.llAroundPart;
        awaitMainThread(() -> images.getAdapter().getCount() > 0);
        assertEquals(2, images.getAdapter().getCount());

        // Tapping an image starts the preview page with request code 100 and the image number in
        // params.
        images.performItemClick(null, 0, 0);
        awaitMainThread(() -> shadowOf(draw).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult preview = shadowOf(draw).getNextStartedActivityForResult();
        assertEquals(100, preview.requestCode);
        assertEquals("main/previewpartandimage/:around", preview.intent.getStringExtra("url"));
        assertTrue(preview.intent.getStringExtra("params").contains("\"imageNumber\":\"51-01\""));

        // The preview's result names groups by id and name, and "前大灯" becomes the one entry in the
        // find box.
        shadowOf(draw).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putExtra("params",
                "[{\"partGroupId\":\"PG2\",\"partGroupName\":\"前大灯\"}]"));
        assertEquals("找货框(1)", ((TextView) draw.findViewById(R.id.tv_xunhuokuang_part)).getText().toString());
        draw.findViewById(R.id.tv_submit_part).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through on the next turn
        // Submitting puts the boxed groups in the result's params.
        assertTrue(shadowOf(draw).getResultIntent().getStringExtra("params").contains("前大灯"));
    }

    @Test
    public void theNeighbourRowUnderAGroupNamesTheNeighbourAndOpensItsPictures() throws Exception {
        QueryByImageActivity draw = Robolectric.buildActivity(QueryByImageActivity.class,
                pageAsksToDraw(WebPage.open("main/enquiry"), "bmw").intent).setup().get();
        ImgServerUtil.load(); // as the main screen does on start
        circleTheCar(draw);
        RecyclerView groups = draw.findViewById(R.id.rv_part_name);
        awaitMainThread(() -> groups.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The around icon expands neighbour rows inside the first group's ll_around_part.
        groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_part_around).performClick();
        awaitMainThread(() -> neighbours(groups).getChildCount() > 0);
        View neighbour = neighbours(groups).getChildAt(0);
        assertEquals("前大灯", ((TextView) neighbour.findViewById(R.id.tv_part_name)).getText().toString());

        neighbour.findViewById(R.id.ll_part_layout).performClick();
        ListView images = draw.llAroundPart;
        awaitMainThread(() -> images.getAdapter().getCount() > 0);
        // The neighbour "前大灯" has one structure image, whose picture loads later.
        assertEquals(1, images.getAdapter().getCount());
        awaitMainThread(() -> picture(images) != null);
        assertNotNull(picture(images));
    }

    @Test
    public void eachRequestAnsweredWithAServerErrorCanBeMadeAgain() throws Exception {
        QueryByImageActivity draw = Robolectric.buildActivity(QueryByImageActivity.class,
                pageAsksToDraw(WebPage.open("main/enquiry"), "bmw").intent).setup().get();
        RecyclerView groups = draw.findViewById(R.id.rv_part_name);
        // The first grid search gets a 500. Once the loading dialog closes, circling again
        // succeeds.
        server.answerNextBare("vin/getPartsByGrids", 500);
        circleTheCar(draw);
        awaitMainThread(() -> !draw.dialog.isShowing());
        circleTheCar(draw);
        awaitMainThread(() -> groups.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        server.answerNextBare("vin/getAroundParts", 500);
        View around = groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_part_around);
        around.performClick(); // opens the neighbours: the request fails
        awaitMainThread(() -> !draw.dialog.isShowing());
        around.performClick(); // closes them, asking again
        awaitMainThread(() -> !draw.dialog.isShowing());
        // The row view is looked up again because the list may have rebound it after the two
        // clicks.
        groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_part_around).performClick();
        awaitMainThread(() -> neighbours(groups).getChildCount() > 0);

        server.answerNextBare("vin/getJiegouImages", 500);
        // The first structure-image request fails and the second tap asks again.
        groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_part_layout).performClick();
        groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_part_layout).performClick();
        ListView images = draw.llAroundPart;
        awaitMainThread(() -> images.getAdapter().getCount() > 0);

        // The first tap on an image gets a 500 and shows "请求失败" without starting the preview; the
        // second tap starts it.
        server.answerNextBare("vin/getTuzuImages", 500);
        images.performItemClick(null, 0, 0);
        awaitMainThread(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        images.performItemClick(null, 0, 0);
        awaitMainThread(() -> shadowOf(draw).peekNextStartedActivityForResult() != null);
        assertEquals(100, shadowOf(draw).getNextStartedActivityForResult().requestCode);
    }

    /** The neighbour rows under the first circled group, once laid out. */
    private static ViewGroup neighbours(RecyclerView groups) {
        // Gives the main looper 20 ms so neighbour rows that were just added are laid out before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return groups.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_around_part);
    }

    /** The first structure image's picture, once laid out and loaded. */
    private static Drawable picture(ListView images) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Returns null while the list has no children, so awaitMainThread keeps polling until the
        // first row exists.
        return images.getChildCount() == 0 ? null : ((ImageView) images.getChildAt(0).findViewById(R.id.iv_image)).getDrawable();
    }

    @Test
    public void aCarWithoutPictureDataIsToldSo() throws Exception {
        QueryByImageActivity draw = Robolectric.buildActivity(QueryByImageActivity.class,
                pageAsksToDraw(WebPage.open("main/enquiry"), "audi").intent).setup().get();
        circleTheCar(draw);
        awaitMainThread(() -> ShadowToast.getTextOfLatestToast() != null);
        // For a car with no picture data, the circle ends in this toast.
        assertEquals("该车型不支持按图查找", ShadowToast.getTextOfLatestToast());
    }
}
