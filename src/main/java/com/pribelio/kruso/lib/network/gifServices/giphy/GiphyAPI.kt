/*
 * Fetches pages of Giphy trending and search results through one Retrofit2Wrapper, which the
 * constructor configures with the API key parameter and the base URL. Each request method
 * registers the caller's listener on that shared wrapper, builds an IGiphyAPI proxy from it, fills
 * a query map with format, page size and offset, and hands the call to hitAPI.
 * disposeNetworkRequests passes cancellation to the same wrapper.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy

import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.kruso.lib.network.Retrofit2Wrapper
import com.pribelio.kruso.lib.network.gifServices.giphyb.SearchList

class GiphyAPI {
    private val retrofit2Wrapper: Retrofit2Wrapper<SearchList> = Retrofit2Wrapper()

    init {
        // The key parameter is set before setUp builds the client, and a null gifApiKey throws
        // here at construction.
        retrofit2Wrapper.setInterceptQueryParameter("api_key", BaseApplication.getInstance().appConfig.gifApiKey!!)
        retrofit2Wrapper.setUp(IGiphyAPI.getBaseUrl())
    }

    fun giveTrendingResult(
        offset: Int,
        retrofit2WrapperListener: Retrofit2Wrapper.IRetrofit2Response<SearchList>
    ) {
        retrofit2Wrapper.setRetrofit2Listener(retrofit2WrapperListener)

        // If getRetrofit() yields null, this cast throws instead of returning.
        val iGiphyAPI = retrofit2Wrapper.getRetrofit()?.create(IGiphyAPI::class.java) as IGiphyAPI

        val param = HashMap<String, String>()
        param["fmt"] = "json"
        param["limit"] = IGiphyAPI.limit.toString()
        param["offset"] = offset.toString()

        retrofit2Wrapper.hitAPI(iGiphyAPI.trending(param))
    }

    fun giveSearchResult(
        offset: Int,
        string: String,
        retrofit2WrapperListener: Retrofit2Wrapper.IRetrofit2Response<SearchList>
    ) {
        retrofit2Wrapper.setRetrofit2Listener(retrofit2WrapperListener)

        val iGiphyAPI = retrofit2Wrapper.getRetrofit()?.create(IGiphyAPI::class.java) as IGiphyAPI

        val param = HashMap<String, String>()
        param["q"] = string
        param["fmt"] = "json"
        param["limit"] = IGiphyAPI.limit.toString()
        param["offset"] = offset.toString()

        retrofit2Wrapper.hitAPI(iGiphyAPI.search(param))
    }

    fun disposeNetworkRequests() {
        retrofit2Wrapper.dispose()
    }
}
