package com.pribelio.kruso.lib.network.gifServices.tenor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps four Tenor media format keys, tinygif, gif, mediumgif and nanogif, to small Gson models
 * that each hold one url. Any key missing from the JSON leaves that field and its getter null.
 */
public class TenorMediaFormats {

    @SerializedName("tinygif")
    @Expose
    private TenorTinyGif tinygif;
    @SerializedName("gif")
    @Expose
    private TenorGif gif;
    @SerializedName("mediumgif")
    @Expose
    private TenorMediumGif mediumgif;
    @SerializedName("nanogif")
    @Expose
    private TenorNanoGif nanogif;

    public TenorTinyGif getTinygif() {
        return tinygif;
    }

    public TenorGif getGif() {
        return gif;
    }

    public TenorMediumGif getMediumgif() {
        return mediumgif;
    }

    public TenorNanoGif getNanogif() {
        return nanogif;
    }

}
