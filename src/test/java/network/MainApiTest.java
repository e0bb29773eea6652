/*
 * Tests the app's network calls against the development server that ServerTestBase starts,
 * covering the update check, start-up data for a logged-in user, the main ad and speech upload.
 * Each test builds request bodies with params() and reads each answer synchronously with body().
 */
package network;

import com.google.gson.Gson;
import com.solsaro.autopartswharf.vo.CheckVersionVO;
import com.solsaro.autopartswharf.vo.HtmlCurrencySpeechResultVO;
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.vo.MainAdVO;

import org.junit.Test;

import api.AdApi;
import api.WharfApi;
import app.util.ResultDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MainApiTest extends ServerTestBase {
    /**
     * Created per test instance through api(), which runs ApiInitializer.init before the service
     * is made.
     */
    private final WharfApi api = api(WharfApi.class);

    @Test
    public void updateCheckComparesTheAppVersion() throws Exception {
        // These three versions fix the boundaries the test expects: 1.0.0 needs no update, 0.9.5
        // an optional one and 0.8 a forced one.
        assertFalse(version("1.0.0").isUpdateFlag());
        assertTrue(version("0.9.5").isUpdateFlag());
        assertFalse(version("0.9.5").isForceUpdate());
        assertTrue(version("0.8").isForceUpdate());
    }

    @Test
    public void startDataForALoggedInUser() throws Exception {
        // loginByPhone also stores the token in SessionStore, so the requests that follow carry
        // it.
        String token = loginByPhone("13700000041");
        assertNotEquals("", body(api.getMainUserInfo(params("erpToken", token))).getData().getDhToken());
        // A token the server never issued gets an unsuccessful reply rather than user data.
        assertFalse(body(api.getMainUserInfo(params("erpToken", "old"))).isSuccess());
        assertTrue(body(api.refreshUserToken(params("mobile", "13700000041", "platform", "1"))).isSuccess());
        assertEquals("10001", body(api.getImUserSig(params("identifier", "tim1"))).getResultCode());

        MainAdVO ad = body(api(AdApi.class).getMainAd(params("ProjectCode", "P00001", "AdvSystem", "DIC020015")));
        assertEquals(1, ad.getContent().size());
        // With a different project code and the same system, the list is empty, so the one ad
        // above belongs to P00001 only.
        assertEquals(0, body(api(AdApi.class).getMainAd(params("ProjectCode", "P2", "AdvSystem", "DIC020015"))).getContent().size());
    }

    @Test
    public void speechIsRecognised() throws Exception {
        // server.recording gives the base64 audio for the text; the reply's resultContent is
        // encoded and must pass ResultDecoder.decode before Gson can read it.
        LoginGetCodeVO reply = body(api.uploadVoice(params("voice_base64", server.recording("刹车片"))));
        HtmlCurrencySpeechResultVO result = new Gson().fromJson(ResultDecoder.decode(reply.getResultContent()), HtmlCurrencySpeechResultVO.class);
        assertEquals("刹车片", result.getResult().get(0));
        // Audio the server cannot recognise gives a distinct result code instead of a failed call.
        assertEquals("10002", body(api.uploadVoice(params("voice_base64", "AAAA"))).getResultCode());
    }

    /**
     * Sends the version as an android client and returns only the data part of the reply.
     */
    private CheckVersionVO.DataBean version(String version) throws Exception {
        return body(api.checkVersion(params("version", version, "clientType", "android"))).getData();
    }
}
