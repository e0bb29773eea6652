/*
 * Runs the account calls against the test server: token refresh, the factory list whose auth codes
 * depend on the paid flag, and password login through LoginUtil. Each request sends the token that
 * loginByPhone or useToken set last. The tests switch that token to show which ones the server
 * accepts.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.vo.FacListVO;
import com.solsaro.autopartswharf.vo.RefreshTokenVO;

import org.junit.Test;

import java.util.List;

import android.content.Context;

import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.LoginResultVO;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import api.ApiService;
import app.util.CompanyConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class AccountApiTest extends ServerTestBase {
    @Test
    public void refreshedTokenReplacesTheOldOne() throws Exception {
        String token = loginByPhone("13700000011");
        RefreshTokenVO refreshed = body(api(ApiService.class).refreshToken());
        // A refresh answers with status "1" and a new token in content.
        assertEquals("1", refreshed.getStatus());
        assertNotEquals(token, refreshed.getContent());

        // The client still sends the old token, which the refresh has made invalid, so the next
        // refresh gives "0"; after switching to the new token it works again.
        assertEquals("0", body(api(ApiService.class).refreshToken()).getStatus());
        useToken(refreshed.getContent());
        assertEquals("1", body(api(ApiService.class).refreshToken()).getStatus());
    }

    @Test
    public void factoryListHasAuthCodesOnlyOncePaid() throws Exception {
        String token = loginByPhone("13700000012");
        // An unpaid account still gets the list with status "1", but its first factory's auth code
        // is empty.
        assertEquals("1", body(api(ApiService.class).lungFacList()).getStatus());
        assertEquals("", facList(token).get(0).getAuthCode());

        // Marking the phone paid makes the next list carry a non-empty code.
        server.setPaid("13700000012", true);
        assertNotEquals("", facList(token).get(0).getAuthCode());
        // An empty token is refused with status "0".
        useToken("");
        assertEquals("0", body(api(ApiService.class).lungFacList()).getStatus());
    }

    /** The factory list in the reply's content, as FacDialogHelper stores it for LoginUtil. */
    private static List<FacListVO.ContentBean> facList(String token) throws Exception {
        useToken(token);
        // The reply's content is a JSON string, parsed here into the list of factories.
        String content = body(api(ApiService.class).lungFacList()).getContent();
        return new Gson().fromJson(content, new TypeToken<List<FacListVO.ContentBean>>() {
        }.getType());
    }

    @Test
    public void accountLoginNeedsTheUsersPasswordAndShop() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Saves a company config whose base URL is the test server, so LoginUtil sends its
        // requests there.
        CompanyConfig.saveConfig(context, "C001", "码头汽配", server.baseUrl(), "0755");
        AtomicReference<LoginResultVO> right = new AtomicReference<>();
        AtomicReference<LoginResultVO> wrong = new AtomicReference<>();
        // Both logins run asynchronously: the right password must give status "1" with a token,
        // and the wrong one "0".
        LoginUtil.loginAccount("13900000000", "123456", answer(right));
        LoginUtil.loginAccount("13900000000", "654321", answer(wrong));
        // Waits until both callbacks have stored a reply.
        awaitMainThread(() -> right.get() != null && wrong.get() != null);
        assertEquals("1", right.get().getStatus());
        assertNotEquals("", right.get().getContent().getToken());
        assertEquals("0", wrong.get().getStatus());
    }

    private static Callback<LoginResultVO> answer(AtomicReference<LoginResultVO> into) {
        return new Callback<LoginResultVO>() {
            @Override
            public void onResponse(Call<LoginResultVO> call, Response<LoginResultVO> response) {
                // Retrofit's body() is null for an unsuccessful HTTP response, and the later
                // status checks then fail.
                into.set(response.body());
            }

            @Override
            public void onFailure(Call<LoginResultVO> call, Throwable t) {
            }
        };
    }
}
