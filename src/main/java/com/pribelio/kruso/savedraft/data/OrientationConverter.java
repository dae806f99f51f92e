package com.pribelio.kruso.savedraft.data;

/**
 * Maps text sticker orientation to and from its enum ordinal for integer storage. fromInt throws
 * for an index outside the enum.
 */
public class OrientationConverter {
    public static com.xiaopo.flying.sticker.TextSticker.Orientation fromInt(int orientation) {
        return com.xiaopo.flying.sticker.TextSticker.Orientation.values()[orientation];
    }

    public static int toInt(com.xiaopo.flying.sticker.TextSticker.Orientation orientation) {
        return orientation.ordinal();
    }
}
