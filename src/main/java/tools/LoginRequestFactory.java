/*
 * Builds the password-login body as a map; LinkedHashMap keeps insertion order, so the JSON lists
 * phone, password, companyCode and areaCode in that order.
 */
package tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 帐号密码登录的请求体,由 Gson 转成 json
 */
public final class LoginRequestFactory {
    public static Object createLoginRequest(String phone, String password, String companyCode, String areaCode) {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("phone", phone);
        request.put("password", password);
        request.put("companyCode", companyCode);
        request.put("areaCode", areaCode);
        return request;
    }

    private LoginRequestFactory() {
    }
}
