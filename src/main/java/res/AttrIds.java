/*
 * Re-exports support-compat's ColorStateListItem styleable array and its colour and alpha indexes,
 * so colour-state parsing can read both the android:alpha and the app alpha attributes.
 */
package res;

import android.support.compat.R;

/**
 * ColorStateList item 的属性 (support-compat 的 ColorStateListItem)
 */
public final class AttrIds {
    public static final int[] colorStateListItem = R.styleable.ColorStateListItem;
    public static final int colorStateListItemColor = R.styleable.ColorStateListItem_android_color;
    public static final int colorStateListItemAlpha = R.styleable.ColorStateListItem_android_alpha;
    public static final int colorStateListItemAlphaFallback = R.styleable.ColorStateListItem_alpha;

    private AttrIds() {
    }
}
