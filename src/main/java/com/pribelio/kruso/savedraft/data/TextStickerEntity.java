package com.pribelio.kruso.savedraft.data;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.utils.JsonStringArrays;
import com.pribelio.kruso.lib.utils.StringUtils;
import com.xiaopo.flying.sticker.k;

public class TextStickerEntity{
    public long id;

    public long draftId;

    public String matrix;

    public String text;

    public String colorHex;

    public String fontSourcePath;

    public long durationStart;

    public long durationEnd;

    public Layout.Alignment alignment;

    public k.a_2 orientation;

    /**
     * The sticker's timing values are cast to int before widening to long, so values beyond the
     * int range are truncated.
     */
    public static TextStickerEntity fromSticker(long draftId, k textSticker) {
        TextStickerEntity stickerEntity = new TextStickerEntity();
        stickerEntity.draftId = draftId;
        stickerEntity.matrix = StringUtils.matrixToString(textSticker.k());
        stickerEntity.text = textSticker.F();
        stickerEntity.colorHex = encodeColors(textSticker);
        stickerEntity.fontSourcePath = textSticker.b();
        stickerEntity.durationStart = (int) textSticker.u();
        stickerEntity.durationEnd = (int) textSticker.v();
        stickerEntity.alignment = textSticker.d();
        stickerEntity.orientation = textSticker.E();
        return stickerEntity;
    }

    /**
     * colorHex must not be null; a single color must be a form Color.parseColor accepts, or it
     * throws.
     */
    public k toSticker(Context context) {
        k textSticker = new k(context);
        textSticker.a(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background));
        textSticker.a(StringUtils.stringToMatrix(matrix));
        textSticker.c(text);
        if (hasGradient()) {
            textSticker.b(decodeColors(colorHex));
        } else {
            textSticker.e(Color.parseColor(colorHex));
        }
        textSticker.a(fontSourcePath);
        textSticker.d(this.durationStart);
        textSticker.e(this.durationEnd);
        textSticker.a(alignment);
        textSticker.a(orientation);
        // Called after every property has been set, so it sees the final state.
        textSticker.G();
        return textSticker;
    }

    private boolean hasGradient() {
        // A comma marks a gradient: "#FF0000,#00FF00" splits into 2 parts, while "#FF0000" yields
        // 1.
        return colorHex.split(",").length > 1;
    }

    /**
     * Builds the string representation of the colors stored in the database.
     * If one color, stores just that color. If more, stores them comma-separated.
     *
     * @param textSticker the text sticker the color info is read from
     * @return the string which is saved to the database
     */
    private static String encodeColors(k textSticker) {
        if (textSticker.J()) {
            return TextUtils.join(",", JsonStringArrays.toStringArray(textSticker.h()));
        }
        return textSticker.c();
    }

    /**
     * Converts the comma-separated colors from the database into the JSON array string the sticker accepts.
     *
     * @param hexColors String from the database representing the colors for the text
     * @return JSON array string of the colors
     */
    private static String decodeColors(String hexColors) {
        return JsonStringArrays.toJsonString(hexColors.split(","));
    }
}
