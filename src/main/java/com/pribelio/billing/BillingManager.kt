/*
 * Wraps one BillingClient per screen and keeps the connection state needed to call it in order.
 * Sku detail queries made before the connection is up are queued in pendingDetails. Once setup
 * succeeds they are sent, followed by a purchase query. Purchases from both queries and updates
 * pass through notePlus, which can turn the app's Plus user flag on. After release, client is null
 * and no call reaches a client.
 */
package com.pribelio.billing

import android.app.Activity
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.pribelio.KrusoApp

/** The billing client wrapper under the names the shop screens use. */
typealias BillingHelper = BillingManager
typealias SkuListener = BillingManager

/**
 * Talks to the billing client for one screen: connects, asks for the sku details and the owned
 * purchases, and starts purchase flows. Results go to the screen's listener; a new purchase is
 * also broadcast locally as "SHOP_PURCHASED" with its "sku".
 */
class BillingManager(private val activity: Activity, private val listener: BillingUpdatesListener) :
    BillingClient.PurchasesUpdatedListener {

    /**
     * Empty default bodies let a listener override only the callbacks it uses.
     */
    interface BillingUpdatesListener {
        fun onBillingClientSetupFinished() {}
        fun onConsumeFinished(token: String, result: Int) {}
        fun onPurchasesUpdated(purchaseList: List<Purchase>) {}
        fun onQueryPurchases(purchaseList: List<Purchase>) {}
        fun onPurchaseResponse(skuId: String, result: Int) {}
        fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>) {}
    }

    interface Listener : BillingUpdatesListener

    private var client: BillingClient? = BillingClient(activity, this)
    private var connected = false
    private var pendingSku: String? = null
    private val pendingDetails = ArrayList<String>()

    fun startSetup() {
        if (connected) return
        // On a failed connection nothing is flushed: queued skus wait for a later startSetup or
        // resume that succeeds.
        client?.startConnection { code ->
            connected = code == BillingClient.OK
            if (connected) {
                listener.onBillingClientSetupFinished()
                // An empty queue spreads to no skus, and queryDetails then asks for nothing.
                queryDetails(*pendingDetails.toTypedArray())
                pendingDetails.clear()
                queryPurchases()
            }
        }
    }

    /** Connects, or when connected asks again for the owned purchases. */
    fun resume() {
        if (connected) queryPurchases() else startSetup()
    }

    fun queryDetails(vararg skus: String) {
        val client = client ?: return
        if (!connected) {
            // Queued skus build up across calls, duplicates included, and are all sent on connect.
            pendingDetails.addAll(skus)
        } else if (skus.isNotEmpty()) {
            listener.onSkuDetailsResponse(client.querySkuDetails(skus.toList()))
        }
    }

    fun queryInAppSkuDetails(skus: Array<String>) = queryDetails(*skus)

    fun querySubscriptionSkuDetails(vararg skus: String) = queryDetails(*skus)

    fun requestSkuDetails(vararg skus: String) = queryDetails(*skus)

    fun initiatePurchase(sku: String) {
        // Remembered so that a failed or cancelled flow can be reported against this sku.
        pendingSku = sku
        client?.launchBillingFlow(activity, sku)
    }

    fun initiateSubscription(sku: String) = initiatePurchase(sku)

    fun onSkuSelected(sku: String) = initiatePurchase(sku)

    private fun queryPurchases() {
        val purchases = client?.queryPurchases() ?: return
        notePlus(purchases)
        listener.onQueryPurchases(purchases)
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        // A success code with a null list goes to the failure branch.
        if (responseCode == BillingClient.OK && purchases != null) {
            notePlus(purchases)
            listener.onPurchasesUpdated(purchases)
            for (purchase in purchases) {
                LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(Intent("SHOP_PURCHASED").putExtra("sku", purchase.sku))
            }
        } else {
            // A failure with no purchase started here gets no callback.
            pendingSku?.let { listener.onPurchaseResponse(it, responseCode) }
        }
        // Cleared on every outcome, so a later update is never credited to this sku.
        pendingSku = null
    }

    private fun notePlus(purchases: List<Purchase>) {
        // Only ever turns the Plus flag on; nothing here turns it off.
        if (purchases.any { SkuIds.isSkuPurchased(it.sku) }) KrusoApp.getInstance().setPlusUser(true)
    }

    fun release() {
        client?.endConnection()
        client = null
        connected = false
    }

    fun destroy() = release()
}
