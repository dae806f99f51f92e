// Stand-in for com.xiaopo.flying:sticker's TextSticker (not served), as the app's fork uses it:
// text in a font file, a colour or a gradient of colours (a JSON array of colour strings), an
// alignment and an orientation, over a background drawable. Its size follows the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;

public class TextSticker extends Sticker {
    public enum Orientation {HORIZONTAL, VERTICAL}

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    private Drawable drawable;
    private String text = "";
    private int textColor = Color.WHITE;
    private String gradientColors;
    private String fontPath;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private Orientation orientation = Orientation.HORIZONTAL;
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics()));
        padding = (int) (paint.getTextSize() / 4);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
    }

    public void setTextColor(int color) {
        textColor = color;
        gradientColors = null;
    }

    /**
     * The colour as #AARRGGBB.
     */
    public String getTextColorHex() {
        return String.format("#%08X", textColor);
    }

    public void setGradientColors(String json) {
        gradientColors = json;
    }

    public String getGradientColors() {
        return gradientColors;
    }

    public boolean isGradient() {
        return gradientColors != null;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
        paint.setTypeface(fontPath == null ? Typeface.DEFAULT : Typeface.createFromFile(fontPath));
        layout = null;
    }

    public Layout.Alignment getTextAlign() {
        return alignment;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Lays the text out again, after its text, font or alignment changed; the size follows.
     */
    public void resizeText() {
        // Sizes the sticker to fit the text at a fixed text size, plus padding. The library's
        // resizeText does the reverse: it shrinks the text size until the text fits the drawable's
        // bounds.
        float width = 0;
        for (String line : text.split("\n", -1)) width = Math.max(width, Layout.getDesiredWidth(line, paint));
        layout = new StaticLayout(text, paint, Math.max(1, (int) Math.ceil(width)), alignment, 1f, 0f, false);
    }

    private StaticLayout layout() {
        if (layout == null) resizeText();
        return layout;
    }

    @Override
    public int getWidth() {
        // Comes from the text layout, not from the drawable's intrinsic width as in the library,
        // so the background drawable is stretched to fit the text.
        return layout().getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout().getHeight() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        paint.setColor(textColor);
        paint.setShader(isGradient() ? new LinearGradient(0, 0, getWidth(), 0, parseColors(gradientColors), null, Shader.TileMode.CLAMP) : null);
        canvas.save();
        canvas.translate(padding, padding);
        layout().draw(canvas);
        canvas.restore();
    }

    /**
     * The sticker's content scaled to width x height and turned by the sticker's rotation about
     * its centre, drawn into a bitmap the size of the box around the turned rectangle.
     */
    public Bitmap render(int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setScale(width / (float) getWidth(), height / (float) getHeight());
        matrix.postRotate(getRotation());
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(bounds.width())), Math.max(1, Math.round(bounds.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(matrix);
        drawContent(canvas);
        return bitmap;
    }

    private static int[] parseColors(String json) {
        try {
            JSONArray array = new JSONArray(json);
            int[] colors = new int[array.length()];
            for (int i = 0; i < colors.length; i++) colors[i] = Color.parseColor(array.getString(i));
            return colors;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a JSON array of colours: " + json, e);
        }
    }
}
