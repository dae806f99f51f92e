/*
 * Retrofit interface for the Tenor trending, search, suggestion and anonymous-id calls. Pages come
 * back as Tenor. Suggestions and the anonymous id share TenorStatus2, and each response fills its
 * own key.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.Tenor;
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.TenorStatus2;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The Tenor endpoints, under the GIF server address the gif_server_url setting names. */
public interface ITenorAPI {

    /** Results asked for per search page. */
    int limit = 20;
    /**
     * The same value as limit, under the upper-case name.
     */
    int LIMIT = limit;

    /**
     * Same rule as the Giphy base: the resource must end in a slash before tenor/ is appended.
     */
    static String getBaseUrl() {
        return BaseApplication.getAppContext().getString(R.string.gif_server_url) + "tenor/";
    }

    @GET("trending")
    Flowable<Tenor> trending(@QueryMap Map<String, String> params);

    @GET("search")
    Flowable<Tenor> search(@QueryMap Map<String, String> params);

    @GET("search_suggestions")
    Flowable<TenorStatus2> searchSuggestion(@QueryMap Map<String, String> params);

    @GET("anonid")
    Flowable<TenorStatus2> anonId(@QueryMap Map<String, String> params);
}
