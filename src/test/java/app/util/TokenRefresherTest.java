/*
 * Checks TokenRefresher.refreshToken against the local test server. A valid token is replaced in
 * SessionStore before the callback runs. A refused token clears the session and opens the
 * auto-login screen without the callback. A failing server is retried until the retry counter is
 * back at zero. retryCount is static state shared by all tests, so it is zeroed before each one.
 */
package app.util;

import android.app.Activity;

import com.solsaro.autopartswharf.CarApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiService;
import config.AppConfig;
import network.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TokenRefresherTest extends ServerTestBase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> finished = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers the activity with the application; the logout test then inspects the
        // activities this activity started.
        CarApplication.getInstance().addActivity(activity);
        // retryCount is static and survives between tests, so each test starts from zero attempts.
        TokenRefresher.retryCount = 0;
    }

    @Test
    public void newTokenIsStoredThenTheCallbackRuns() throws Exception {
        String oldToken = loginByPhone("13700000051");
        TokenRefresher.refreshToken(() -> finished.add("done"));
        awaitMainThread(() -> !finished.isEmpty());
        // The stored Token must differ from the one login gave. The old token is used as the
        // default, so a missing key also fails the check.
        assertNotEquals(oldToken, SessionStore.get(activity, "Token", oldToken));
        // A refresh made with the now stored session still reports status "1".
        assertEquals("1", body(api(ApiService.class).refreshToken()).getStatus());
    }

    @Test
    public void refusedTokenLogsOut() throws Exception {
        // The server does not know this token and refuses it, which takes the logout path.
        useToken("stale");
        SessionStore.put(activity, "UserId", 5L);
        TokenRefresher.refreshToken(() -> finished.add("done"));
        awaitMainThread(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.solsaro.autopartswharf.ui.login.LoginAutoActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout resets the stored UserId, so reading it back with a 0 default yields 0.
        assertEquals(0L, SessionStore.get(activity, "UserId", 0L));
        assertTrue(finished.isEmpty());
    }

    @Test
    public void failedRequestIsRetriedTwiceWithoutCallback() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // A separate server on a port the OS picks counts every request and answers each with 500.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(AppConfig.BASE_URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            TokenRefresher.refreshToken(() -> finished.add("done"));
            // One first attempt plus two retries makes 3 requests. The counter returning to 0
            // shows the refresher stopped and reset it.
            awaitMainThread(() -> requests.get() == 3 && TokenRefresher.retryCount == 0);
        } finally {
            failing.stop(0);
            // Restores the shared server's base URL even if the wait failed.
            System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
        }
        assertEquals(3, requests.get());
        assertTrue(finished.isEmpty());
    }
}
