/*
 * Gson model for the "gif" entry of TenorMediaFormats, holding only its url string.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenorGif {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

}
