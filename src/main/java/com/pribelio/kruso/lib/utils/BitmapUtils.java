/*
 * Bitmap helpers. One draws a blurred, offset drop shadow under a copy of an image; the other
 * turns stored gradient colours into ints.
 */
package com.pribelio.kruso.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * A copy of the bitmap over its own shadow: the shadow is the bitmap's shape in the given
     * colour, blurred by size pixels and moved by dx, dy; the copy grows to hold it.
     */
    public static Bitmap addShadow(Bitmap bitmap, int color, int size, float dx, float dy) {
        // The margin covers the blur plus the larger offset. For example, size 4, dx 2.5 and dy -3
        // give 4 + 3 = 7, so the result is 14 pixels wider and taller.
        int pad = size + (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)));
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * pad, bitmap.getHeight() + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setColor(color);
        // The blur is set only for a positive size; with 0 the shadow keeps hard edges.
        if (size > 0) shadow.setMaskFilter(new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(bitmap.extractAlpha(), pad + dx, pad + dy, shadow);
        canvas.drawBitmap(bitmap, pad, pad, null);
        return result;
    }

    /**
     * A gradient's colours, kept as a JSON array of colour strings.
     */
    public static int[] convertColors(String colors) {
        String[] strings = JsonStringArrays.toStringArray(colors);
        int[] parsed = new int[strings.length];
        // Color.parseColor throws on an entry it can't read, so one bad colour fails the whole
        // call.
        for (int i = 0; i < strings.length; i++) parsed[i] = Color.parseColor(strings[i]);
        return parsed;
    }
}
