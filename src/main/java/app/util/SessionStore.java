/*
 * Stores values in one private preferences file, choosing the typed setter by the value's runtime
 * class, and reads them back untyped with a fallback default.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的会话数据 (SharedPreferences),取出的值是存入时的类型
 */
public class SessionStore {
    private static final String FILE_NAME = "session";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Storing null deletes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type is kept as its text; e.g. a Double 1.5 comes back as the String
            // "1.5".
            editor.putString(key, value.toString());
        }
        // apply saves in the background and reports no result.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
