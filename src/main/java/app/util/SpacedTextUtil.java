/*
 * Spreads short text across maxlen character widths by putting one full-width space between each
 * pair of characters and stretching it horizontally with ScaleXSpan.
 */
package app.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;

/**
 * 用于将输入的字符串分散对齐
 */
public class SpacedTextUtil {
    public static SpannableStringBuilder formatSpaced(String text, int maxlen) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }

        char[] chars = text.toCharArray();
        // A single character has no gap to stretch and text of maxlen or more needs none, so both
        // are appended unchanged; this also keeps gapCount above zero.
        if (chars.length<maxlen && chars.length!=1) {
            int len = chars.length;
            int gapCount = len - 1;
            int emptycount = maxlen - len;
            // The missing widths are shared among the gaps: "姓名" with maxlen 4 has 2 missing and 1
            // gap, so its one space is scaled to 2.0.
            float sc=(float)emptycount/gapCount;
            for (int i = 0; i < chars.length; i++) {
                builder.append(chars[i]);
                if (i!=chars.length-1) {
                    String emptychar="　";
                    SpannableString scaleXSpannableString = new SpannableString(emptychar);
                    scaleXSpannableString.setSpan(new ScaleXSpan(sc), 0, emptychar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(scaleXSpannableString);
                }
            }
            return builder;
        } else {
            return builder.append(text);
        }
    }
}
