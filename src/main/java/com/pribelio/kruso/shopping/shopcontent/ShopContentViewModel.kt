/*
 * Every Listing load appends its bundles to one shared list. markPurchased, setPurchased and
 * updatePrice change those same objects, so bundles already handed to an adapter change too. A
 * bundle counts as purchased when Plus is on or its sku is among the bought skus. Both of these
 * are kept, so lists that arrive later are marked on arrival. Requests run on the io scheduler and
 * deliver on the main thread.
 */
package com.pribelio.kruso.shopping.shopcontent

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.pribelio.network.shopping.ShopApi
import com.pribelio.network.shopping.model.ShopBundle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The shop list's bundles from the shop server, with what billing says of them: bought skus,
 * their prices, and Kruso Plus (which makes every bundle bought).
 */
class ShopContentViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Grows with every load and is never emptied here, so a bundle loaded twice is held, and
     * updated, twice.
     */
    private val bundles = ArrayList<ShopBundle>()
    private val purchasedSkus = HashSet<String>()
    private var plus = false

    /** One load of the server's list; each liveData() call asks the server again. */
    inner class Listing(private val request: () -> Single<ArrayList<ShopBundle>>) {
        fun liveData(): LiveData<ArrayList<ShopBundle>> {
            val data = MutableLiveData<ArrayList<ShopBundle>>()
            disposables.add(request().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    bundles.addAll(items)
                    // Marks arrivals with what is known now. E.g. with plus false and
                    // purchasedSkus {"a"}, a bundle of sku "a" is purchased and one of "b" is not.
                    items.forEach { it.purchased = plus || it.skuId in purchasedSkus }
                    data.value = items
                }, { data.value = null }))
            return data
        }
    }

    fun newItems() = Listing { ShopApi.getInstance().getShopBundles(null) }

    fun itemsOf(type: String) = Listing { ShopApi.getInstance().getShopBundles(type) }

    /**
     * Remembers the sku for lists loaded later, and also marks the bundles already loaded.
     */
    fun markPurchased(sku: String) {
        purchasedSkus.add(sku)
        bundles.filter { it.skuId == sku }.forEach { it.purchased = true }
    }

    /**
     * Turning Plus off recomputes each bundle from the sku set, so bundles bought one by one stay
     * purchased.
     */
    fun setPurchased(purchased: Boolean) {
        plus = purchased
        bundles.forEach { it.purchased = purchased || it.skuId in purchasedSkus }
    }

    /**
     * Only bundles already loaded get the new price; a list loaded afterwards keeps the server's
     * price.
     */
    fun updatePrice(sku: String, price: String) {
        bundles.filter { it.skuId == sku }.forEach { it.price = price }
    }

    /**
     * clear rather than dispose, so the CompositeDisposable still accepts requests made later.
     */
    fun clear() = disposables.clear()
}
