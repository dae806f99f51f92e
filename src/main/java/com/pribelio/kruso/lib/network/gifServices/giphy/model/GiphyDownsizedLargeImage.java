/*
 * Gson model for the "downsized_large" rendition, holding only its url string from the JSON.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiphyDownsizedLargeImage {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

}
