/*
 * A base for screens that sell. On resume it either resumes the screen's own billingHelper or
 * lazily makes a skuListener whose results come back here, and releases only the one it made. The
 * overrides at the end turn BillingManager callbacks into the open hooks.
 */
package com.pribelio.kruso

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.pribelio.billing.BillingHelper
import com.pribelio.billing.BillingManager
import com.pribelio.billing.SkuListener

/**
 * A screen that sells: it connects to billing when shown. A screen that sets its own
 * billingHelper gets the billing results itself; otherwise they come to the open methods below.
 */
open class BaseActivity2 : BaseActivity(), BillingManager.Listener {

    var billingHelper: BillingHelper? = null
    private var skuListener: SkuListener? = null

    fun getSkuListener(): SkuListener? = skuListener

    /**
     * billingHelper wins when set, and a skuListener is made only once. resume connects the first
     * time and re-queries purchases after that.
     */
    override fun onResume() {
        super.onResume()
        (billingHelper ?: skuListener ?: SkuListener(this, this).also { skuListener = it }).resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the manager made here is released; a screen's own billingHelper is left to that
        // screen.
        skuListener?.release()
    }

    open fun loadSkuDetails() {}

    open fun onPurchasesLoaded(purchaseList: List<Purchase>) {}

    open fun handlePurchases(purchaseList: List<Purchase>) {}

    open fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>, skuListener: SkuListener?) {}

    override fun onBillingClientSetupFinished() = loadSkuDetails()

    override fun onPurchasesUpdated(purchaseList: List<Purchase>) = handlePurchases(purchaseList)

    override fun onQueryPurchases(purchaseList: List<Purchase>) = onPurchasesLoaded(purchaseList)

    /**
     * Hands the screen the skuListener so it can start purchases from the loaded details; it is
     * null when the screen uses its own billingHelper.
     */
    override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>) = onSkuDetailsLoaded(skuDetailsList, skuListener)
}
