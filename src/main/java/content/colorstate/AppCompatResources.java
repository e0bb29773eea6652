/*
 * Resolves color state lists and drawables so that they behave the same on every API level. On API
 * 23 and up, getColorStateList hands the work to the Context. Below that, it first checks a
 * per-Context cache whose entries hold only while the stored Configuration equals the current one.
 * On a miss it inflates the resource XML through ColorStateListInflater with the context theme,
 * caches the result, and otherwise falls back to ContextCompat. All cache access is serialized on
 * CACHE_LOCK, and the TypedValue used to test resource types is reused per thread.
 */
package content.colorstate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

import android.support.v4.content.ContextCompat;

/**
 *
 * 允许开发人员更新资源状态的类，为各种API版本提供一致的行为。
 *
 */
public final class AppCompatResources {
    /**
     * isColorResource fills this value on each call, so there is one instance per thread:
     * concurrent callers never overwrite each other's value, and no allocation happens per lookup.
     */
    private static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    /**
     * The outer map holds its Context keys weakly, so a Context's cache can go once nothing else
     * references it. The inner SparseArray maps a resource id to the list and Configuration it was
     * built with.
     */
    private static final WeakHashMap<Context, SparseArray<CacheEntry>> CACHED_COLOR_STATE_LISTS = new WeakHashMap<>(0);
    /**
     * Neither WeakHashMap nor SparseArray is synchronized, so every read, removal and insert of
     * the cache happens inside this lock.
     */
    private static final Object CACHE_LOCK = new Object();

    /**
     * 返回指定的 color state list。 返回一个基于该资源的资源，同时也要考虑到 applicable theme。
     * <p>
     * 兼容版本的android.content.res.Resources#getColorStateList getColorStateList}或 {@code #getColorStateList#getColorStateList(int, Resources.Theme)}
     *
     * @param context 调用context.
     * @param resId   想要信息资源id.
     * @return resource 请求的资源.
     */
    public static ColorStateList getColorStateList(@NonNull Context context,
                                                   @ColorRes int resId) {
        //对于API23以上，使用默认的resource源方法。
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }

        // A hit is returned only when its stored Configuration still equals the context's current
        // one.
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }

        // Null here means the id is a plain color value or inflation threw, so nothing is cached
        // and ContextCompat handles it instead.
        csl = inflateColorStateList(context, resId);
        if (csl != null) {
            addCachedColorStateList(context, resId, csl);
            return csl;
        }

        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * 通过 {@link AppCompatDrawableManager} 加载 Drawable.
     *
     * @param context 调用context.
     * @param resId   想要信息资源id.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    /**
     * @param context  调用context.
     * @param resId 资源ID
     * @return colorStateListCache
     */
    @Nullable
    private static ColorStateList getCachedColorStateList(@NonNull Context context, @ColorRes int resId) {
        synchronized (CACHE_LOCK) {
            final SparseArray<CacheEntry> entries = CACHED_COLOR_STATE_LISTS.get(context);
            if (entries != null && entries.size() > 0) {
                final CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // After a configuration change such as a rotation, the two differ, so the
                    // entry is dropped and the caller re-inflates and re-caches it.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        // 和当前的configuration不匹配, 移除
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param context   调用context.
     * @param resId 资源 ID
     * @param value colorStateList
     */
    private static void addCachedColorStateList(@NonNull Context context,
                                                @ColorRes int resId,
                                                @NonNull ColorStateList value) {
        synchronized (CACHE_LOCK) {
            SparseArray<CacheEntry> entries = CACHED_COLOR_STATE_LISTS.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                CACHED_COLOR_STATE_LISTS.put(context, entries);
            }
            // SparseArray.append adds the entry, or replaces it when an entry for resId is already
            // present, so a re-inflated list overwrites the one removed earlier.
            entries.append(resId, new CacheEntry(value, context.getResources().getConfiguration()));
        }
    }

    /**
     * @param context    调用context.
     * @param id 颜色资源id
     * @return ColorStateList or {@code null} .
     */
    @Nullable
    private static ColorStateList inflateColorStateList(Context context, int id) {
        // A color value such as a single ARGB int has no selector XML to parse, so null sends it
        // to the fallback path.
        if (isColorResource(context, id)) {
            // 如果是颜色资源，就不能转成 ColorStateList
            return null;
        }
        final Resources r = context.getResources();
        final XmlResourceParser parser = r.getXml(id);
        try {
            // Any exception is logged and null is returned so the framework path can try. The
            // finally block closes the parser whether or not inflation threw.
            return ColorStateListInflater.inflate(r, parser, context.getTheme()); //使用兼容的 ColorStateListInflater
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            parser.close();
        }
        return null;
    }

    private static boolean isColorResource(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // With resolveRefs set to true, references are followed to the final value before
        // value.type is checked against the color-int range.
        r.getValue(resId, value, true);
        //颜色资源范围内
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    @NonNull
    private static TypedValue getTypedValue() {
        TypedValue tv = TL_TYPED_VALUE.get();
        if (tv == null) {
            tv = new TypedValue();
            TL_TYPED_VALUE.set(tv);
        }
        return tv;
    }

    /**
     * Pairs a list with the Configuration in force when it was cached, which is what
     * getCachedColorStateList compares against.
     */
    private static class CacheEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CacheEntry(@NonNull ColorStateList csl, @NonNull Configuration config) {
            colorStateList = csl;
            configuration = config;
        }
    }
}
