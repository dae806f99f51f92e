/*
 * Holds the enums that describe an edit: frame ratios, colour filters, video alignment, operation
 * kinds, editor tabs and sticker kinds, each with a fixed numeric code. VidRatio, Align and
 * STICKER_TYPE can travel in a Parcel. They write their ordinal, not their code, and read it back
 * by indexing values(). EditTab only gives other names to three Tab constants.
 */
package com.pribelio.kruso;

import android.os.Parcel;
import android.os.Parcelable;

public class VidEditOperation {

    /**
     * Codes run from 6000 to 6013 in declaration order, so each code is 6000 plus the ordinal; for
     * example, _4_5 has ordinal 4 and code 6004.
     */
    public enum VidRatio implements Parcelable {
        NO_FRAME(6000),
        _1_1(6001),
        _16_9(6002),
        _9_16(6003),
        _4_5(6004),
        _5_4(6005),
        _4_3(6006),
        _3_4(6007),
        _2_3(6008),
        _3_2(6009),
        _1_2(6010),
        _2_1(6011),
        _9_16_1(6012),
        _9_16_2(6013);

        private final int value;

        VidRatio(int value) {
            this.value = value;
        }

        /**
         * Boxes the int, so compare two results with equals; == on Integer objects above 127 can
         * be false.
         */
        public Integer getValue() {
            return value;
        }

        public static final Parcelable.Creator<VidRatio> CREATOR
                = new Parcelable.Creator<VidRatio>() {
            public VidRatio createFromParcel(Parcel in) {
                // Reads the position written by writeToParcel. A number outside 0 to 13 throws
                // ArrayIndexOutOfBoundsException, and reordering the constants changes which ratio
                // a parcel decodes to.
                return VidRatio.values()[in.readInt()];
            }

            public VidRatio[] newArray(int size) {
                return new VidRatio[size];
            }
        };

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so this returns 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the ordinal, not value; _16_9 is written as 2, not as 6002.
            dest.writeInt(this.ordinal());
        }
    }

    /**
     * Codes run from 5001 to 5006; unlike its neighbours, this enum is not Parcelable.
     */
    public enum Filter {
        SEPIA(5001),
        VINTAGE(5002),
        VIGNETTE(5003),
        NEGATE(5004),
        BLACKNWHITE(5005),
        BLUENATURE(5006);

        private Integer value;

        Filter(int value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Codes run from 4000 to 4006, again 4000 plus the ordinal.
     */
    public enum Align implements Parcelable {
        ORIGINAL(4000), FIT(4001), FULL(4002), TOP(4003), BOTTOM(4004), LEFT(4005), RIGHT(4006);

        private final int value;

        Align(int value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        public static final Parcelable.Creator<Align> CREATOR
                = new Parcelable.Creator<Align>() {
            public Align createFromParcel(Parcel in) {
                // Uses the same ordinal scheme as VidRatio, so valid input is 0 to 6.
                return Align.values()[in.readInt()];
            }

            public Align[] newArray(int size) {
                return new Align[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }
    }

    /**
     * Titles are display text and not always the constant's name; TRIM's title, for example, is
     * "Trim Video". Look constants up with valueOf on the name, not on the title.
     */
    public enum OperationType {
        ROTATE("Rotate", 3001), SLOW_MOTION("Slow Motion", 3002), FAST_MOTION("Fast Motion", 3003),
        REVERSE("Reverse", 3004), TRIM("Trim Video", 3005), ADD_AUDIO("ADD_AUDIO", 3006), RECORD("Record", 3007),
        SOUND("Sound", 3008), HYPER_LAPSE("Hyper Lapse", 3009), CROP("Crop", 3010),
        VINTAGE("Vintage", 3011), ADJUST("Adjust", 3012), MERGE("Merge", 3013),
        CONVERT_TO_MP3("ConvertToMP3", 3014), COMPRESS("Compress", 3015), REPLACE_AUDIO("REPLACE_AUDIO", 3016);

        private String title;
        /**
         * Codes run from 3001 to 3016; only title has a getter.
         */
        private int code;

        OperationType(String title, int code) {
            this.title = title;
            this.code = code;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * NONE uses -1, and the others run from 2001 to 2028 in declaration order.
     */
    public enum Tab {
        NONE("NONE", -1), EDIT_TAB("Edit Tab", 2001), EDIT("Edit", 2002), STICKER("Sticker", 2003), TEXT("Text", 2004),
        ALIGN("Align", 2005), BACKGROUND("Background", 2006), GIF("Gif", 2007), REVERSE("Reverse", 2008),
        TRIM("Trim Video", 2009), ROTATE("Rotate", 2010), COPY("Copy", 2011), ZOOM("Zoom", 2012),
        SPEED("Speed", 2013), AUDIO_TAB("Audio Tab", 2014), MUSIC("Music", 2015), RECORD("Record", 2016),
        SOUND("Sound", 2017), FILTERS_TAB("Filters Tab", 2018), ADD_TXTFONT_TAB("add_txtfont_tab", 2019),
        ADD_TXTCOLOR_TAB("add_txtcolor_tab", 2020), ADD_TXTSIZE_TAB("add_txtsize_tab", 2021),
        CLIPS("clips", 2022), RATIO("ratio", 2023), ADD_CLIP("add_clip", 2024),
        PATTERN("pattern", 2025), GRADIENT("gradient", 2026), ADD_TXTALIGN_TAB("add_txtalign_tab", 2027),
        CUSTOM_IMAGE("image", 2028);

        private String title;
        private int code;

        Tab(String title, int code) {
            this.title = title;
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The text screen's tabs, which are the Tab constants of the same names.
     */
    public static final class EditTab {
        /**
         * These are the same objects as the Tab constants, so == with a Tab value works. Because
         * they are fields, they cannot be switch case labels, which need bare constant names.
         */
        public static final Tab ADD_TXTFONT_TAB = Tab.ADD_TXTFONT_TAB;
        public static final Tab ADD_TXTCOLOR_TAB = Tab.ADD_TXTCOLOR_TAB;
        public static final Tab ADD_TXTALIGN_TAB = Tab.ADD_TXTALIGN_TAB;
    }

    /**
     * Codes 1 to 3 differ from ordinals 0 to 2. The parcel carries the ordinal, so GIF is written
     * as 0 while getCode returns 1.
     */
    public enum STICKER_TYPE implements Parcelable {
        GIF(1), IMAGE(2), TEXT(3);

        private final int code;

        STICKER_TYPE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static final Parcelable.Creator<STICKER_TYPE> CREATOR
                = new Parcelable.Creator<STICKER_TYPE>() {
            public STICKER_TYPE createFromParcel(Parcel in) {
                // Only 0, 1 or 2 decode; any other number throws ArrayIndexOutOfBoundsException.
                return STICKER_TYPE.values()[in.readInt()];
            }

            public STICKER_TYPE[] newArray(int size) {
                return new STICKER_TYPE[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }
    }

}
