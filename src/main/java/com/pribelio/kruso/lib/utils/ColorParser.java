/*
 * Turns a list of colour strings into ints, dropping the entries that don't parse.
 */
package com.pribelio.kruso.lib.utils;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

public final class ColorParser {
    private ColorParser() {
    }

    /**
     * The colours that parse, in order; entries Color.parseColor rejects are left out. Null for no
     * list.
     */
    public static int[] parseColors(List<String> colors) {
        if (colors == null) return null;
        int[] parsed = new int[colors.size()];
        int count = 0;
        for (String color : colors) {
            try {
                parsed[count] = Color.parseColor(color);
                count++;
            } catch (IllegalArgumentException e) {
                // left out
            }
        }
        // The array is sized for every entry, then trimmed to the ones kept: "#FF0000", "x",
        // "#00FF00" gives two ints.
        return Arrays.copyOf(parsed, count);
    }
}
