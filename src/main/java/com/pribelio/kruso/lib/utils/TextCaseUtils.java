package com.pribelio.kruso.lib.utils;

/**
 * Vertical text is written one character a line.
 */
public final class TextCaseUtils {
    private TextCaseUtils() {
    }

    public static String toVerticalText(String text) {
        StringBuilder vertical = new StringBuilder();
        for (char c : toHorizontalText(text).toCharArray()) {
            if (vertical.length() > 0) vertical.append('\n');
            vertical.append(c);
        }
        return vertical.toString();
    }

    public static String toHorizontalText(String text) {
        return text.replace("\n", "");
    }
}
