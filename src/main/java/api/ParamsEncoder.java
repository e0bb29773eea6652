package api;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数编码: the map is sent as a JSON body
 */
public class ParamsEncoder {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody encode(Map<String, ?> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
