/*
 * Decides a bundle's price button state and where its files live under the app's files folder.
 */
package com.pribelio.kruso.shopping

import com.pribelio.KrusoApp
import com.pribelio.network.shopping.model.ShopBundle
import java.io.File

/**
 * Where a bundle's download is kept and what its price button offers: a free bundle is FREE, a
 * paid one is BUY until billing reports it bought (or the user has Kruso Plus), then DOWNLOAD;
 * once unpacked it is DOWNLOADED.
 */
class ShoppingHelper {

    enum class ShopState { FREE, BUY, DOWNLOAD, DOWNLOADED }

    /**
     * Branch order matters: an existing bundle.json beats everything, and a null or empty skuId
     * means free. A paid bundle counts as owned if its own flag, the Plus flag or this run's
     * purchased set says so. For example, bundle 7 with a sku and no flag, but in purchased, is
     * DOWNLOAD.
     */
    fun getState(bundle: ShopBundle, plusUser: Boolean): ShopState = when {
        File(getJsonPath(bundle)).isFile -> ShopState.DOWNLOADED
        bundle.skuId.isNullOrEmpty() -> ShopState.FREE
        bundle.purchased || plusUser || bundle.id in purchased -> ShopState.DOWNLOAD
        else -> ShopState.BUY
    }

    /**
     * Bundle 7 lives in <filesDir>/shop/7, with its zip at shop/7.zip beside that folder.
     */
    fun getFolderPath(bundle: ShopBundle) = File(KrusoApp.getInstance().filesDir, "shop/${bundle.id}").path

    fun getZipPath(bundle: ShopBundle) = getFolderPath(bundle) + ".zip"

    /** The bundle's content list, bundle.json at the top of its zip. */
    fun getJsonPath(bundle: ShopBundle) = getFolderPath(bundle) + "/bundle.json"

    companion object {
        /** The bundles billing reported bought in this run. */
        private val purchased = HashSet<Long>()

        @JvmStatic fun markPurchased(bundle: ShopBundle) {
            bundle.purchased = true
            purchased.add(bundle.id)
        }
    }
}
