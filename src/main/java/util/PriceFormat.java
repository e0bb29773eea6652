/*
 * Holds one shared formatter that prints prices with exactly two decimals.
 */
package util;

import java.text.DecimalFormat;

/**
 * 价格格式,保留两位小数
 */
public final class PriceFormat {
    /**
     * Pattern "0.00" keeps a leading digit and pads decimals, so 3.5 prints "3.50" and 0 prints
     * "0.00".
     */
    public static final DecimalFormat format = new DecimalFormat("0.00");

    private PriceFormat() {
    }
}
