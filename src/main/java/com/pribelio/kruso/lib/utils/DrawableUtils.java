/*
 * Static helpers that build fills as drawables or as bitmaps of a given size, read an image file's
 * size or decode it downsampled, and write a bitmap out as PNG. The bitmap builders all allocate
 * ARGB_8888 bitmaps, and every file call takes a plain path.
 */
package com.pribelio.kruso.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drawables and bitmaps for colours, gradients and patterns, and image files read and written.
 * Gradients run from left to right.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * A GradientDrawable rather than a ColorDrawable, so callers can still set a shape or corner
     * radius on it.
     */
    public static GradientDrawable createColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createGradientDrawable(int[] colors) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    public static Bitmap createSolidBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap createGradientBitmap(int[] colors, Point size) {
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The gradient runs from x 0 to the bitmap's width along y 0, so each column is one
        // colour, and null positions spread the colours evenly. LinearGradient needs at least two
        // colours.
        paint.setShader(new LinearGradient(0, 0, size.x, 0, colors, null, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawPaint(paint);
        return bitmap;
    }

    /**
     * The pattern image at source, repeated over a bitmap of the given size; null when the image
     * can't be read.
     */
    public static Bitmap createPatternBitmap(String source, Point size) {
        // decodeFile returns null for a missing or unreadable file, which ends the call with null.
        Bitmap pattern = BitmapFactory.decodeFile(source);
        if (pattern == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // REPEAT on both axes tiles the pattern from the top-left corner.
        paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(bitmap).drawPaint(paint);
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG file scaled to width x height.
     */
    public static boolean savePatternBitmap(int width, int height, String path, Bitmap bitmap) {
        return saveBitmap(path, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect; an existing file at path is
            // overwritten.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Only an IOException, such as a path that can't be opened, turns into false.
            return false;
        }
    }

    /**
     * Width and height of the image file, read without decoding it.
     */
    public static Point getImageDimensions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds no pixels are loaded; on a failed read, outWidth and outHeight
        // are -1.
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * The image file decoded, halved in size until neither side is above maxSize.
     */
    public static Bitmap decodeBitmap(String path, int maxSize) {
        Point size = getImageDimensions(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(size.x, size.y) / options.inSampleSize > maxSize) options.inSampleSize *= 2;
        // For an unreadable file with a positive maxSize, the loop does not run and decodeFile
        // returns null.
        return BitmapFactory.decodeFile(path, options);
    }
}
