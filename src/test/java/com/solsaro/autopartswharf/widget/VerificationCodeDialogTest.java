/*
 * Shows LoginCheckVerificationCodeDialog and imitates its web page by calling the bridge object
 * the dialog registers on its WebView, as the page's script would. It checks that the close action
 * only dismisses the dialog, while the action button dismisses it and reports a passed check to
 * the callback.
 */
package com.solsaro.autopartswharf.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeDialogTest {

    /**
     * Looks the bridge up under the name JavaScriptInterface and calls the named no-argument
     * method by reflection, as the script would.
     */
    private static void pageCalls(LoginCheckVerificationCodeDialog dialog, String method) throws Exception {
        WebView web = dialog.findViewById(R.id.view_web);
        Object bridge = shadowOf(web).getJavascriptInterface("JavaScriptInterface");
        Method m = bridge.getClass().getMethod(method);
        // getMethod finds only public methods, but invoke can still fail when the bridge's class
        // itself is not public; setAccessible lets the call go through.
        m.setAccessible(true);
        m.invoke(bridge);
    }

    @Test
    public void thePageButtonPassesTheCheckAndCloseOnlyCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();
        LoginCheckVerificationCodeDialog dialog = new LoginCheckVerificationCodeDialog(activity, results::add);
        dialog.show();
        WebView web = dialog.findViewById(R.id.view_web);
        // The page is loaded from the app's assets with a width parameter in its query.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/template/verificationCode.html?width="));

        // Closing hides the dialog and leaves the callback uncalled.
        pageCalls(dialog, "closeClick");
        assertFalse(dialog.isShowing());
        assertTrue(results.isEmpty());

        // The same dialog is shown again so that the second action runs on a dialog that is
        // showing.
        dialog.show();
        // The action button hides the dialog and reports true exactly once.
        pageCalls(dialog, "actionClick");
        assertFalse(dialog.isShowing());
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }
}
