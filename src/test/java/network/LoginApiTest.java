/*
 * Runs the login calls against the test server: SMS code login, refusal to send a code for a bad
 * sign or phone, and WeChat login for an account that has no phone until one is bound. The test
 * server hands back the codes it sent through sendCode and lastSmsCode, so the tests can log in
 * without a real phone.
 */
package network;

import com.google.gson.Gson;
import com.solsaro.autopartswharf.vo.LoginCodeNewVO;
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.vo.WechatInfoByCodeVO;

import org.junit.Test;

import java.util.UUID;

import api.WharfApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginApiTest extends ServerTestBase {
    private final WharfApi api = api(WharfApi.class);

    @Test
    public void sentCodeLogsInOnceAndAnotherCodeIsRefused() throws Exception {
        String code = sendCode("13700000001");
        // Picks whichever of two fixed codes differs from the sent one, so this code is always
        // wrong.
        String otherCode = code.equals("123456") ? "654321" : "123456";
        assertFalse(body(api.login(phoneLogin("13700000001", otherCode))).isSuccess());

        LoginCodeNewVO login = body(api.login(phoneLogin("13700000001", code)));
        assertTrue(login.isSuccess());
        assertEquals("13700000001", login.getData().getMobile());
        assertNotEquals("", login.getData().getToken());
        // The used code is refused a second time, so a code logs in only once.
        assertFalse(body(api.login(phoneLogin("13700000001", code))).isSuccess());
    }

    @Test
    public void codeIsNotSentForAWrongSignOrPhone() throws Exception {
        // With the sign "x", the reply must not carry result code 10001, and no SMS may be
        // recorded for the phone.
        LoginGetCodeVO badSign = body(api.sendVerifyCode(params("Mobile", "13700000009", "description", "智库登录", "sign", "x")));
        assertNotEquals("10001", badSign.getResultCode());
        assertNull(server.lastSmsCode("13700000009"));
        // A ten-digit number is refused in the same way.
        assertNotEquals("10001", body(api.sendVerifyCode(params("Mobile", "2370000000", "sign", "x"))).getResultCode());
    }

    @Test
    public void wechatAccountWithoutPhoneIsBoundThenLogsIn() throws Exception {
        // Sets the openid that the test server resolves the next WeChat auth code to.
        server.signInWechat("wx-openid-2");
        String authCode = UUID.randomUUID().toString().replace("-", "");
        WechatInfoByCodeVO info = body(api.getWechatInfo(params("packageNo", "com.tenlanes.thinktank", "code", authCode)));
        // Exchanging the same auth code a second time fails, so each code is single-use.
        assertFalse(body(api.getWechatInfo(params("packageNo", "com.tenlanes.thinktank", "code", authCode))).isSuccess());
        String openid = info.getData().getOpenid();
        assertEquals("wx-openid-2", openid);
        // The WeChat data goes back to the server as a JSON string in wxInfo.
        String wxInfo = new Gson().toJson(info.getData());

        LoginCodeNewVO first = body(api.login(params("loginType", "wx", "wxOpenId", openid, "wxInfo", wxInfo)));
        // Without a bound phone, the WeChat login answers with status noMobile.
        assertEquals("noMobile", first.getData().getStatusX());

        // Binding takes the phone, a fresh SMS code and the WeChat identity, and afterwards the
        // same WeChat login returns that phone.
        LoginCodeNewVO bound = body(api.bindPhone(params("loginType", "mobile", "mobile", "13700000002",
                "verifyCode", sendCode("13700000002"), "wxOpenId", openid, "wxInfo", wxInfo)));
        assertTrue(bound.isSuccess());
        LoginCodeNewVO again = body(api.login(params("loginType", "wx", "wxOpenId", openid, "wxInfo", wxInfo)));
        assertEquals("13700000002", again.getData().getMobile());
    }

    private static okhttp3.RequestBody phoneLogin(String mobile, String code) {
        // Pairs the mobile login type and the app's package with the given phone and code.
        return params("mobile", mobile, "loginType", "mobile", "packageNo", "com.tenlanes.thinktank", "verifyCode", code);
    }
}
