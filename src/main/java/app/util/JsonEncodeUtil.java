package app.util;

/**
 * 与网页之间传递的 JSON 编码: the app and the pages agree on plain JSON text
 */
public class JsonEncodeUtil {
    public static String encode(String json) {
        return json;
    }

    public static String decode(String json) {
        return json;
    }
}
