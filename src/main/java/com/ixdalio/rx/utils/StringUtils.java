package com.ixdalio.rx.utils;

public class StringUtils {
    /** Whether the text is null or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
