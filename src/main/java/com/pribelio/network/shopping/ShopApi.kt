package com.pribelio.network.shopping

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.pribelio.kruso.R
import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.network.models.template.TemplateListResponse
import com.pribelio.network.shopping.model.ShopBundle
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop and template server, at the address the shop_server_url setting names. */
interface ShopApi {

    /** The bundles of a type ("template", "music"), or all of them, newest first. */
    @GET("shop/bundles")
    fun getShopBundles(@Query("type") type: String?): Single<ArrayList<ShopBundle>>

    /** A bundle with the link of its zip. */
    @GET("shop/bundle")
    fun getShopBundle(@Query("id") id: String): Observable<ShopBundle>

    @GET("templates")
    fun getTemplates(): Single<TemplateListResponse>

    companion object {
        private var instance: ShopApi? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ShopApi = instance ?: Retrofit.Builder()
            .baseUrl(BaseApplication.getAppContext().getString(R.string.shop_server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ShopApi::class.java).also { instance = it }
    }
}
