/*
 * Gson model shared by the suggestion and anonymous-id calls; each response fills its own key and
 * leaves the other null.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor.tenorb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tenor tag list response; results holds plain tag strings, and anon_id is also read.
 */
public class TenorStatus2 {
    @SerializedName("anon_id")
    @Expose
    private String anonId;
    @SerializedName("results")
    @Expose
    private List<String> results = null;

    public List<String> getResults() {
        return results;
    }

    public String getAnonId(){
        return anonId;
    }
}
