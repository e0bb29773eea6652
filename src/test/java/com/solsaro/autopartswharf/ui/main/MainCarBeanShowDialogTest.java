/*
 * Shows MainCarBeanShowDialog over a signed-in MainNewActivity with three tasks parsed from JSON,
 * then checks each row's button label and what its click starts. Rows come from the dialog's
 * RecyclerView after the main looper is idled, so the adapter has laid them out. Clicks are read
 * through the main Activity's shadow, whose getNextStartedActivity takes each started Intent off
 * the queue in turn.
 */
package com.solsaro.autopartswharf.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.vo.MainCarBeanVO;
import com.solsaro.autopartswharf.widget.MainCarBeanShowDialog;
import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import network.ServerTestBase;

/** The task list dialog over the main screen: each task's button and where it leads. */
public class MainCarBeanShowDialogTest extends ServerTestBase {

    @Test
    public void tasksShowTheirButtonsAndOpenTheirPages() throws Exception {
        // Signs in this number; the authentication page later receives it as userPhone.
        MainNewActivityTest.signIn("13700000081");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Gson needs the TypeToken to keep the generic element type; each task has a label, a done
        // flag in statusX and an activityType that picks its action.
        List<MainCarBeanVO.DataBean.ActivityListBean> tasks = new Gson().fromJson("["
                        + "{\"activityInfo\":\"认证店铺\",\"statusX\":true,\"activityType\":\"authentication\"},"
                        + "{\"activityInfo\":\"注册有礼\",\"statusX\":false,\"activityType\":\"registration\"},"
                        + "{\"activityInfo\":\"首单立减\",\"statusX\":true,\"activityType\":\"onLineOrderPay\"}]",
                new TypeToken<List<MainCarBeanVO.DataBean.ActivityListBean>>() {}.getType());
        MainCarBeanShowDialog dialog = new MainCarBeanShowDialog(main, tasks, "UNAUTHEN");
        dialog.show();
        // Without idling, the RecyclerView has laid out no rows and getChildAt would return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = dialog.findViewById(R.id.recyclerView);
        assertEquals("去认证", button(rows, 0).getText().toString());
        assertEquals("去注册", button(rows, 1).getText().toString());

        // An authentication task opens the shop-auth web page with the signed-in phone in its
        // params JSON.
        button(rows, 0).performClick();
        Intent auth = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlCurrencyActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("user/shopauthindex", auth.getStringExtra("url"));
        assertEquals("{\"userData\":{\"userPhone\":\"13700000081\"}}", auth.getStringExtra("params"));

        button(rows, 1).performClick();
        // A registration task starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // An onLineOrderPay task returns to MainNewActivity with index 2 and closes the dialog.
        button(rows, 2).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("index", 0));
        assertFalse(dialog.isShowing());
    }

    /**
     * Only rows laid out as children can be reached this way, which holds for all three rows here.
     */
    private static TextView button(RecyclerView rows, int position) {
        return rows.getChildAt(position).findViewById(R.id.tv_right_btn);
    }
}
