/*
 * Turns text into vertical text, one character a line, and back again by removing line breaks.
 */
package com.pribelio.kruso.lib.utils;

/**
 * Vertical text is written one character a line.
 */
public final class TextCaseUtils {
    private TextCaseUtils() {
    }

    public static String toVerticalText(String text) {
        StringBuilder vertical = new StringBuilder();
        // Old breaks are removed first, so vertical text converts again unchanged; "ab" gives
        // "a\nb".
        String horizontal = toHorizontalText(text);
        // Stepping by code point keeps surrogate pairs such as emoji together on one line.
        for (int i = 0; i < horizontal.length(); i += Character.charCount(horizontal.codePointAt(i))) {
            if (vertical.length() > 0) vertical.append('\n');
            vertical.appendCodePoint(horizontal.codePointAt(i));
        }
        return vertical.toString();
    }

    public static String toHorizontalText(String text) {
        return text.replace("\n", "");
    }
}
