/*
 * Gson model of a Tenor page: the results list and the token for the next page, each null when its
 * key is absent.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor.tenorb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tenor search page; "next" holds the position token to pass for the following page.
 */
public class Tenor {

    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public List<Result> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }

    @SerializedName("next")
    @Expose
    private String next;
}
