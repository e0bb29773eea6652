/*
 * Walks the car-type selection flow end to end against the test server: it logs in by phone, opens
 * the query web page, waits for the factory dialog helper's callback, then calls the page's
 * JavaScript bridge to start the first picker. Each screen's start request is turned into the next
 * live screen by next. tap waits for the server's rows before clicking one by its text. The test
 * goes through factory, brand, series, year and model, picks a model year in a dialog, then opens
 * part groups and checks the extras sent to the picture screen. It then takes the all-brands path
 * and finally checks that one back press finishes the whole chain.
 */
package com.solsaro.autopartswharf.ui.cartype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solsaro.autopartswharf.ui.WebPage;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.part.PartSearchShowActivity;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.FacDialogHelper;
import network.ServerTestBase;

public class CarTypeTest extends ServerTestBase {

    /** The next screen the activity started, opened as Android would open it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the request from the shadow's queue, so each start can be
        // consumed only once; a second call for the same tap sees a later start or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so it reads the extras the
        // previous screen put in the intent and sends its own server requests.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list's rows from the server and taps the row showing this text. */
    private static void tap(ListView list, String text) throws InterruptedException {
        // The adapter is filled asynchronously from the server, so without this wait the loop
        // could see zero rows and fail at once.
        awaitMainThread(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view for position i instead of reading on-screen children, so rows
            // scrolled out of sight are still matched.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.tv_name);
            // Rows with a tv_name label are matched on that label; otherwise the row view itself
            // must be a TextView, or the cast fails.
            if (text.equals((name != null ? name : (TextView) row).getText().toString())) {
                // The position doubles as the row id, which is enough for the screens' item
                // listeners.
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * Logs in, waits until the factory helper reports done, and starts the picker chain from the
     * web page, as a user would.
     */
    @Test
    public void carChosenStepByStepShowsItsPartGroupsAndAPartsPicture() throws Exception {
        loginByPhone("13700000301");
        HtmlCurrencyActivity page = WebPage.open("main/query");
        AtomicBoolean factories = new AtomicBoolean();
        // The flag is set only from the helper's callback, so the wait below returns once the
        // factory data has been handled.
        FacDialogHelper.show(page, () -> factories.set(true));
        awaitMainThread(factories::get);
        // Invokes the bridge method onStartCarType with an empty argument, as the page's script
        // would.
        WebPage.call(page.findViewById(R.id.main_webview), "onStartCarType", "");

        CarSelectTypeActivity select = next(page, CarSelectTypeActivity.class);
        ListView factoryList = select.findViewById(R.id.listview);
        // Three factories are listed; touching the sidebar letter "A" moves the selection to
        // position 2.
        assertEquals(3, factoryList.getAdapter().getCount());
        touchLetter(select.findViewById(R.id.sidebar), "A");
        assertEquals(2, factoryList.getSelectedItemPosition());
        tap(factoryList, "宝马");

        CarBrandActivity brands = next(select, CarBrandActivity.class);
        tap(brands.findViewById(R.id.listview), "华晨宝马");
        CarSeriesActivity series = next(brands, CarSeriesActivity.class);
        tap(series.findViewById(R.id.listview), "3系");
        CarMakeDateActivity years = next(series, CarMakeDateActivity.class);
        tap(years.findViewById(R.id.listview), "2017");
        CarResultActivity models = next(years, CarResultActivity.class);
        // A second results screen built from the same intent is tapped and then finished before
        // its answer arrives; the count check below shows that its late answer opens no second
        // year dialog.
        CarResultActivity left = Robolectric.buildActivity(CarResultActivity.class, models.getIntent()).setup().get();
        tap(left.findViewById(R.id.listview), "3系 325Li 2.0T"); // and goes back before the years come
        left.finish();
        tap(models.findViewById(R.id.listview), "3系 325Li 2.0T");

        MaterialDialog year = awaitDialog();
        // The model's two year ranges are offered; the first item is clicked next.
        assertEquals("[2016-2018-F35, 2019-2022-G28]", year.getItems().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof MaterialDialog).count());
        year.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        CarTypeQueryByGroupActivity groups = next(models, CarTypeQueryByGroupActivity.class);
        // The title joins factory, brand and series with ">" and appends the chosen year after a
        // space.
        assertEquals("宝马>华晨宝马>3系 2017", ((TextView) groups.findViewById(R.id.titleNameText)).getText().toString());
        tap(groups.findViewById(R.id.vin_query_parent_group), "发动机");
        tap(groups.findViewById(R.id.vin_query_child), "机油滤清器  11427566327");
        // Tapping a part row starts the picture screen with the part's image id and the series
        // code as extras.
        Intent picture = shadowOf(groups).getNextStartedActivity();
        assertEquals(PartSearchShowActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("IMG-1103", picture.getStringExtra("imageId"));
        assertEquals("S302", picture.getStringExtra("series"));

        tap(brands.findViewById(R.id.listview), "全部品牌"); // the vehicles of all the factory's brands
        CarSeriesActivity allSeries = next(brands, CarSeriesActivity.class);
        tap(allSeries.findViewById(R.id.listview), "5系");
        // Tapping a series does not change the series list; it still has 3 rows.
        assertEquals(3, ((ListView) allSeries.findViewById(R.id.listview)).getAdapter().getCount());
        CarMakeDateActivity allYears = next(allSeries, CarMakeDateActivity.class);
        tap(allYears.findViewById(R.id.listview), "2020");
        CarResultActivity allModels = next(allYears, CarResultActivity.class);
        tap(allModels.findViewById(R.id.listview), "5系 530Li 2.0T");
        // On this path the model tap starts a screen whose seriesCode is S501; only that extra is
        // checked.
        assertEquals("S501", shadowOf(allModels).getNextStartedActivity().getStringExtra("seriesCode"));

        // One back press on the model screen must finish every screen of the chain, checked one by
        // one below.
        models.findViewById(R.id.backBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through on the next turn
        for (Activity step : new Activity[]{select, brands, series, years, models}) {
            assertTrue(step.isFinishing());
        }
    }

    /**
     * Waits until the newest dialog is a MaterialDialog, then runs 100 ms of main-looper tasks so
     * work posted while it was shown runs before its recycler view is read.
     */
    private static MaterialDialog awaitDialog() throws InterruptedException {
        awaitMainThread(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * y is the middle of the letter's band on a 26-letter sidebar: for "A" on a 520-pixel sidebar,
     * (0 + 0.5) × 520 / 26 = 10. Only ACTION_DOWN is sent, at a fixed x of 5.
     */
    private static void touchLetter(View sidebar, String letter) {
        float y = (letter.charAt(0) - 'A' + 0.5f) * sidebar.getHeight() / 26;
        long now = SystemClock.uptimeMillis();
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
    }
}
