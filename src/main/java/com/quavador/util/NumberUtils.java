package com.quavador.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers of the navigation unit.
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * @return value rounded half-up to scale decimal places
     */
    public static double getDouble(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Turns the Chinese numerals in text into digits, e.g. "一零八国道" into "108国道".
     */
    public static String translateToNum(String text) {
        return ChineseRegexUtil.parserAiosChineseNumToInt(text);
    }
}
