/*
 * Gson model that groups five image renditions, each read from its JSON key into a small class
 * holding one url. The @Expose marks only matter when the Gson instance is built to exclude fields
 * without them.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiphyImages {

    /**
     * A key absent from the JSON leaves its field null, so each getter here can return null and
     * callers should check it before reading url.
     */
    @SerializedName("downsized")
    @Expose
    private GiphyDownsizedImage downsized;

    @SerializedName("downsized_large")
    @Expose
    private GiphyDownsizedLargeImage downsizedLarge;

    @SerializedName("downsized_medium")
    @Expose
    private GiphyDownsizedMediumImage downsizedMedium;

    @SerializedName("fixed_width_small_still")
    @Expose
    private GiphyFixedWidthSmallStillImage fixedWidthSmallStill;

    @SerializedName("fixed_width_small")
    @Expose
    private GiphyFixedWidthSmallImage fixedWidthSmall;

    public GiphyDownsizedImage getDownsized() {
        return downsized;
    }

    public GiphyDownsizedLargeImage getDownsizedLarge() {
        return downsizedLarge;
    }

    public GiphyFixedWidthSmallStillImage getFixedWidthSmallStill() {
        return fixedWidthSmallStill;
    }

    public GiphyFixedWidthSmallImage getFixedWidthSmall() {
        return fixedWidthSmall;
    }

    public GiphyDownsizedMediumImage getDownsizedMedium() {
        return downsizedMedium;
    }

}
