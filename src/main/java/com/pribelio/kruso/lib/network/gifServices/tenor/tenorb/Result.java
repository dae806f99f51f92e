/*
 * Gson model of one Tenor result, read for its list of media format sets.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor.tenorb;

import com.pribelio.kruso.lib.network.gifServices.tenor.model.TenorMediaFormats;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One Tenor result; tags are parsed but have no getter, and media stays null if absent.
 */
public class Result {

    @SerializedName("tags")
    @Expose
    private List<Object> tags = null;
    @SerializedName("media")
    @Expose
    private List<TenorMediaFormats> media = null;

    /**
     * Null when the result had no media key, so callers check before iterating.
     */
    public List<TenorMediaFormats> getMedia() {
        return media;
    }

}
