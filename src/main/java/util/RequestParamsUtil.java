package util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把请求参数做成 json 请求体
 */
public final class RequestParamsUtil {
    public static RequestBody build(Map<String, String> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    private RequestParamsUtil() {
    }
}
