/*
 * Two receivers for the purchase broadcast that BillingManager sends. ShopReceiver passes on the
 * sku and ignores intents without one. PurchaseReceiver calls back for every intent it receives.
 */
package com.pribelio.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hears the "SHOP_PURCHASED" broadcast and hands on the purchased sku. */
class ShopReceiver(private val onPurchased: (String) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.getStringExtra("sku")?.let(onPurchased)
    }
}

/** Hears the "SHOP_PURCHASED" broadcast. */
class PurchaseReceiver(private val onPurchased: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = onPurchased()
}
