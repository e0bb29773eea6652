package network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.vo.FacListVO;
import com.solsaro.autopartswharf.vo.RefreshTokenVO;

import org.junit.Test;

import java.util.List;

import api.ApiService;
import config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class AccountApiTest extends ServerTestBase {
    @Test
    public void refreshedTokenReplacesTheOldOne() throws Exception {
        String token = loginByPhone("13700000011");
        RefreshTokenVO refreshed = body(api(ApiService.class).refreshToken());
        assertEquals("1", refreshed.getStatus());
        assertNotEquals(token, refreshed.getContent());

        assertEquals("0", body(api(ApiService.class).refreshToken()).getStatus());
        useToken(refreshed.getContent());
        assertEquals("1", body(api(ApiService.class).refreshToken()).getStatus());
    }

    @Test
    public void factoryListHasAuthCodesOnlyOncePaid() throws Exception {
        String token = loginByPhone("13700000012");
        assertEquals("1", body(api(ApiService.class).lungFacList()).getStatus());
        assertEquals("", facList(token).get(0).getAuthCode());

        server.setPaid("13700000012", true);
        assertNotEquals("", facList(token).get(0).getAuthCode());
        useToken("");
        assertEquals("0", body(api(ApiService.class).lungFacList()).getStatus());
    }

    /** The list as a page reads it (content of the reply, as stored under "facList"). */
    private static List<FacListVO.ContentBean> facList(String token) throws Exception {
        Request request = new Request.Builder().url(AppConfig.getBaseUrl() + "account/lungFacList").header("Token", token)
                .post(RequestBody.create(null, new byte[0])).build();
        String json = new OkHttpClient().newCall(request).execute().body().string();
        String content = new Gson().fromJson(json, JsonReply.class).content;
        return new Gson().fromJson(content, new TypeToken<List<FacListVO.ContentBean>>() {
        }.getType());
    }

    private static class JsonReply {
        String content;
    }
}
