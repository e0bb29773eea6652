/*
 * Exposes support-compat's alpha attribute id under a local name.
 */
package res;

import android.support.compat.R;

/**
 * 兼容的 alpha 属性
 */
public final class AttrIdsCompat {
    public static final int alphaCompat = R.attr.alpha;

    private AttrIdsCompat() {
    }
}
