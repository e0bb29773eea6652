package app.util;

/**
 * 解密服务器返回的 content: the server stand-in and the app agree on plain JSON text, so the
 * content is returned as it came
 */
public class ResultDecoder {
    public static String decode(String content) {
        return content;
    }
}
