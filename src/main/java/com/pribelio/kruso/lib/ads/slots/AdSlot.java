/*
 * Each tag is the lower-cased constant name plus a position suffix; for example, BANNER gives
 * banner_top, banner_middle and banner_bottom.
 */
package com.pribelio.kruso.lib.ads.slots;

/** Where banners go: the tags of the top, middle and bottom banner of a screen. */
public enum AdSlot {
    BANNER;

    public String topId() {
        return name().toLowerCase() + "_top";
    }

    public String middleId() {
        return name().toLowerCase() + "_middle";
    }

    public String bottomId() {
        return name().toLowerCase() + "_bottom";
    }
}
