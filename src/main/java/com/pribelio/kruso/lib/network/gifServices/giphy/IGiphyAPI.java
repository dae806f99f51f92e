/*
 * Retrofit interface for the Giphy trending and search pages; each call returns a Flowable of
 * SearchList built from the query map.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.network.gifServices.giphyb.SearchList;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The Giphy endpoints, under the GIF server address the gif_server_url setting names. */
public interface IGiphyAPI {

    /** Results asked for per page. */
    int limit = 30;

    static int pageSize() {
        return limit;
    }

    /**
     * Built from the string resource on each call. The resource must end in a slash for giphy/ to
     * become a path segment, because Retrofit rejects a base URL that does not end in /.
     */
    static String getBaseUrl() {
        return BaseApplication.getAppContext().getString(R.string.gif_server_url) + "giphy/";
    }

    @GET("trending")
    Flowable<SearchList> trending(@QueryMap Map<String, String> params);

    @GET("search")
    Flowable<SearchList> search(@QueryMap Map<String, String> params);
}
