/*
 * Hashes text to a lower-case MD5 hex string and Base64-encodes text, both over its UTF-8 bytes.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名与加密
 */
public class SignUtil {
    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; a byte
                // of -1 prints as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 (no wrap) of the UTF-8 text.
     */
    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
