/*
 * Gson model of a Giphy page; getData returns null when the response has no data key.
 */
package com.pribelio.kruso.lib.network.gifServices.giphyb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A Giphy trending or search page. */
public class SearchList {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
