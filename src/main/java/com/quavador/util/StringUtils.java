package com.quavador.util;

/**
 * String checks.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * @return whether text is null, empty or only white space
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * @return whether text is neither null nor empty
     */
    public static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
