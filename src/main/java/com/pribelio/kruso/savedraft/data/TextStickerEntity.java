package com.pribelio.kruso.savedraft.data;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.utils.JsonStringArrays;
import com.pribelio.kruso.lib.utils.StringUtils;
import com.xiaopo.flying.sticker.TextSticker;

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

    public TextSticker.Orientation orientation;

    /**
     * The sticker's timing values are cast to int before widening to long, so values beyond the
     * int range are truncated.
     */
    public static TextStickerEntity fromSticker(long draftId, TextSticker textSticker) {
        TextStickerEntity stickerEntity = new TextStickerEntity();
        stickerEntity.draftId = draftId;
        stickerEntity.matrix = StringUtils.matrixToString(textSticker.getMatrix());
        stickerEntity.text = textSticker.getText();
        stickerEntity.colorHex = encodeColors(textSticker);
        stickerEntity.fontSourcePath = textSticker.getFontPath();
        stickerEntity.durationStart = (int) textSticker.getStartTime();
        stickerEntity.durationEnd = (int) textSticker.getEndTime();
        stickerEntity.alignment = textSticker.getTextAlign();
        stickerEntity.orientation = textSticker.getOrientation();
        return stickerEntity;
    }

    /**
     * colorHex must not be null; a single color must be a form Color.parseColor accepts, or it
     * throws.
     */
    public TextSticker toSticker(Context context) {
        TextSticker textSticker = new TextSticker(context);
        textSticker.setDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background));
        textSticker.setMatrix(StringUtils.stringToMatrix(matrix));
        textSticker.setText(text);
        if (hasGradient()) {
            textSticker.setGradientColors(decodeColors(colorHex));
        } else {
            textSticker.setTextColor(Color.parseColor(colorHex));
        }
        textSticker.setFontPath(fontSourcePath);
        textSticker.setStartTime(this.durationStart);
        textSticker.setEndTime(this.durationEnd);
        textSticker.setTextAlign(alignment);
        textSticker.setOrientation(orientation);
        // Called after every property has been set, so it sees the final state.
        textSticker.resizeText();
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
    private static String encodeColors(TextSticker textSticker) {
        if (textSticker.isGradient()) {
            return TextUtils.join(",", JsonStringArrays.toStringArray(textSticker.getGradientColors()));
        }
        return textSticker.getTextColorHex();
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
