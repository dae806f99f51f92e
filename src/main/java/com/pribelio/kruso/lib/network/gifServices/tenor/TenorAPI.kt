/*
 * Queries Tenor for trending GIFs, search results, search suggestions and an anonymous id through
 * two Retrofit2Wrapper instances, one typed for Tenor list responses and one for TenorStatus2
 * responses. Each inner class configures its wrapper with the key parameter and base URL when it
 * is constructed. Every request method registers the caller's listener, builds an ITenorAPI proxy
 * and passes the call to hitAPI. A stored "anonid" preference, when non-empty, goes with every
 * request except giveAnonId, and disposeNetworkRequests disposes both wrappers.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor

import android.text.TextUtils
import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.kruso.lib.network.Retrofit2Wrapper
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.Tenor
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.TenorStatus2
import com.pribelio.kruso.lib.utils.PreferenceHelper

class TenorAPI {

    /**
     * Both wrappers are declared before tenorListAPI and tenorStatus2API because the init blocks
     * of those inner instances use them during construction, so moving these lines below would
     * leave the wrappers uninitialized at that point.
     */
    private val retrofit2Wrapper: Retrofit2Wrapper<Tenor> = Retrofit2Wrapper()
    private val retrofitTenorStatus2 : Retrofit2Wrapper<TenorStatus2> = Retrofit2Wrapper()
    val tenorListAPI = TenorListAPI()
    val tenorStatus2API = TenorStatus2API()

    fun disposeNetworkRequests() {
        retrofit2Wrapper.dispose()
        retrofitTenorStatus2.dispose()
    }

    inner class TenorListAPI {
        init {
            retrofit2Wrapper.setInterceptQueryParameter("key", BaseApplication.getInstance().appConfig.tenorApiKey!!)
            retrofit2Wrapper.setUp(ITenorAPI.getBaseUrl())
        }

        fun giveTrendingResult(
            offset: String,
            retrofit2WrapperListener: Retrofit2Wrapper.IRetrofit2Response<Tenor>
        ) {
            retrofit2Wrapper.setRetrofit2Listener(retrofit2WrapperListener)

            val iTenorAPI = retrofit2Wrapper.getRetrofit()?.create(ITenorAPI::class.java) as ITenorAPI

            val param = HashMap<String, String>()
            if(!TextUtils.isEmpty(PreferenceHelper.getString2("anonid"))) param["anon_id"] = PreferenceHelper.getString2("anonid")
            // Only the exact string "0" leaves pos out, so the first page is requested without a
            // position.
            if(offset != "0") param["pos"] = offset

            retrofit2Wrapper.hitAPI(iTenorAPI.trending(param))
        }

        fun giveSearchResult(
            offset: String,
            string: String,
            retrofit2WrapperListener: Retrofit2Wrapper.IRetrofit2Response<Tenor>
        ) {

            retrofit2Wrapper.setRetrofit2Listener(retrofit2WrapperListener)

            val iTenorAPI = retrofit2Wrapper.getRetrofit()?.create(ITenorAPI::class.java) as ITenorAPI

            val param = HashMap<String, String>()
            param["q"] = string
            param["limit"] = ITenorAPI.limit.toString()
            if(!TextUtils.isEmpty(PreferenceHelper.getString2("anonid"))) param["anon_id"] = PreferenceHelper.getString2("anonid")
            // This is a lexicographic string comparison: "0" and "" are left out, while "5" or
            // "12" compare greater and are sent as pos.
            if(offset.compareTo("0") > 0) param["pos"] = offset

            retrofit2Wrapper.hitAPI(iTenorAPI.search(param))

        }
    }

    inner class TenorStatus2API {

        init {
            retrofitTenorStatus2.setInterceptQueryParameter("key", BaseApplication.getInstance().appConfig.tenorApiKey!!)
            retrofitTenorStatus2.setUp(ITenorAPI.getBaseUrl())
        }

        fun giveSearchSuggestion(string:String,retrofit2WrapperListener: Retrofit2Wrapper.IRetrofit2Response<TenorStatus2>){
            retrofitTenorStatus2.setRetrofit2Listener(retrofit2WrapperListener)

            val iTenorAPI = retrofitTenorStatus2.getRetrofit()?.create(ITenorAPI::class.java) as ITenorAPI

            val param = HashMap<String, String>()
            param["q"] = string
            // Suggestions use a fixed count of 15 rather than ITenorAPI.limit.
            param["limit"] = "15"
            if(!TextUtils.isEmpty(PreferenceHelper.getString2("anonid"))) param["anon_id"] = PreferenceHelper.getString2("anonid")

            retrofitTenorStatus2.hitAPI(iTenorAPI.searchSuggestion(param))
        }

        fun giveAnonId(retrofit2WrapperListener: Retrofit2Wrapper.IRetrofit2Response<TenorStatus2>){
            retrofitTenorStatus2.setRetrofit2Listener(retrofit2WrapperListener)

            val iTenorAPI = retrofitTenorStatus2.getRetrofit()?.create(ITenorAPI::class.java) as ITenorAPI

            // The map stays empty, so the only query parameter configured for this call is the key
            // set on the wrapper in init.
            val param = HashMap<String, String>()

            retrofitTenorStatus2.hitAPI(iTenorAPI.anonId(param))
        }
    }
}
