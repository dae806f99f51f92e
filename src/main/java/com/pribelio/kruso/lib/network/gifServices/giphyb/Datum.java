/*
 * Gson model of one Giphy result; only the images object is mapped, and it is null when absent.
 */
package com.pribelio.kruso.lib.network.gifServices.giphyb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribelio.kruso.lib.network.gifServices.giphy.model.GiphyImages;

/** One Giphy result: its renditions. */
public class Datum {

    @SerializedName("images")
    @Expose
    private GiphyImages images;

    public GiphyImages getImages() {
        return images;
    }
}
