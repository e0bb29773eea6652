package content.colorstate;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.support.v4.graphics.ColorUtils;
import res.AttrIds;
import res.AttrIdsCompat;

/**
 * 内置ColorStateList颜色选择器资源。
 */
final class ColorStateListInflater {


    /**
     * 创建一个新的颜色状态列表for来自指定的xml属性资源 主题 和 资源值。
     *
     * @param res The resources.
     * @param parser The XML parser.
     * @param theme The resources theme, may be {@code null}.
     *
     * @return A new color state list.
     */
    @NonNull
    public static ColorStateList inflate(@NonNull Resources res,
                                         @NonNull XmlPullParser parser,
                                         @Nullable Resources.Theme theme)
            throws IOException, XmlPullParserException {

        // The attribute set reads from the parser's current element, so inside the loop below it
        // yields the attributes of the item being parsed.
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop. 跳过直到起始标签
        }

        // The document ended without any element.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return inflateRoot(res, parser, attrs, theme);
    }

    /**
     * Reads and parses a single &lt;selector&gt; element.
     *
     * @param r The resources.
     * @param parser The XML parser.
     * @param attrs The base set of attributes.
     * @param theme The resources theme, may be {@code null}.
     * @return A new color state list.
     */
    @NonNull
    private static ColorStateList inflateRoot(@NonNull Resources r,
                                              @NonNull XmlPullParser parser,
                                              @NonNull AttributeSet attrs,
                                              @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        final String name = parser.getName();
        // Only a selector root is accepted. Any other root tag throws.
        if (!name.equals("selector")) {//没有找到颜色集选择器
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        return parseItems(r, parser, attrs, theme);
    }

    /**
     * 解析 selector 下的 item 元素。
     */
    private static ColorStateList parseItems(@NonNull Resources r,
                                             @NonNull XmlPullParser parser,
                                             @NonNull AttributeSet attrs,
                                             @Nullable Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Items must be direct children of the selector. Elements nested deeper are skipped.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;
        // An item with no color attribute falls back to magenta.
        int defaultColor = Color.MAGENTA;

        int[][] stateSpecList = new int[20][];
        int[] colorList=new int[20];
        int listSize = 0;

        // Stops at the end of the document, or at the first END_TAG shallower than the items,
        // which is the selector's own closing tag.
        while((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type == XmlPullParser.START_TAG
                    && (depth <= innerDepth)
                    && (parser.getName().equals("item"))) {

                final TypedArray a = obtainAttributes(r, theme, attrs,
                        AttrIds.colorStateListItem);
                final int baseColor = a.getColor(AttrIds.colorStateListItemColor, defaultColor);
                final float alphaMod;
                // The primary alpha attribute wins, then the fallback. With neither present, the
                // color keeps its own alpha (factor 1.0).
                if (a.hasValue(AttrIds.colorStateListItemAlpha)) {
                    alphaMod =a.getFloat(AttrIds.colorStateListItemAlpha,1.0f);
                }else if(a.hasValue(AttrIds.colorStateListItemAlphaFallback)){
                    alphaMod =a.getFloat(AttrIds.colorStateListItemAlphaFallback,1.0f);
                }else {
                    alphaMod =1.0f;
                }
                a.recycle();

                final int numAttrs = attrs.getAttributeCount();
                int[] stateSpec = new int[numAttrs];
                int i = 0;
                for (int j = 0; j < numAttrs; j++) {
                    final int stateResId = attrs.getAttributeNameResource(j);
                    // Color and alpha attributes are values, not states, so they are left out of
                    // the state spec.
                    if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha && stateResId != AttrIdsCompat.alphaCompat){
                        final boolean hasState = attrs.getAttributeBooleanValue(j, false);
                        // A state set to true is stored as its positive id, and one set to false
                        // as the negated id. StateSet matching uses this to require that the state
                        // be absent.
                        stateSpec[i++] = hasState ? stateResId : -stateResId;
                    }
                }

                // Keeps only the i entries actually written. Example: an item with color and
                // state_pressed has numAttrs 2 but i 1.
                stateSpec = StateSet.trimStateSet(stateSpec, i);
                int color=modulateColor(baseColor, alphaMod);
                colorList=ArrayUtils.appendInt(colorList,listSize,color);
                stateSpecList=ArrayUtils.appendIntArray(stateSpecList,listSize,stateSpec);
                listSize++;
                       }
        }

        // Copies only the listSize filled entries. Item order is kept, and ColorStateList uses the
        // first item whose spec matches, so an item with an empty spec matches every state.
        int[] colors=new int[listSize];
        int[][] stateSpecs=new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Modulates the alpha channel of the specified color for the current
     * interpolation value.
     *
     * @param baseColor The base color.
     * @param alphaMod       The interpolation value.
     * @return The modulated color.
     */
    private static int modulateColor(int baseColor, float alphaMod) {
        final int baseAlpha = Color.alpha(baseColor);
        // Example: base alpha 200 with alphaMod 0.5 gives 100.
        final int alpha = Math.round(baseAlpha * alphaMod);
        return ColorUtils.setAlphaComponent(baseColor, alpha);
    }

    /**
     * Version-safe method for obtaining a themed attribute array.
     *
     * @param r The resource.
     * @param t The theme, may be {@code null}.
     * @param set The set of attributes.
     * @param attrs The desired attributes.
     * @return An array of attributes, maintaining the requested order.
     */
    private static TypedArray obtainAttributes(
            Resources r, Resources.Theme t, AttributeSet set, int[] attrs) {
        // Without a theme, theme attribute references in the items cannot be resolved.
        if (t == null) {
            return r.obtainAttributes(set, attrs);
        }
        return t.obtainStyledAttributes(set, attrs, 0, 0);
    }

}
