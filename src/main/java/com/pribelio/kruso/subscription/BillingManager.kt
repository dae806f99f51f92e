/*
 * The host asks shouldFinish on back. When it is false, the host calls handleBack, which shows the
 * offer dialog. The dialog's buy button runs the stored offer. Its decline button runs the finish
 * callback, which must already be set for that button to close anything.
 */
package com.pribelio.kruso.subscription

import android.app.Activity
import android.app.AlertDialog
import com.pribelio.kruso.R

/**
 * The subscription screen's way out: the first back press shows the primary offer once more,
 * the next one (or a completed purchase) closes the screen.
 */
class BillingManager(private val activity: Activity) {
    private var finishCallback: (() -> Unit)? = null
    private var offer: Pair<String, () -> Unit>? = null
    private var offered = false
    private var purchased = false

    fun setFinishCallback(callback: () -> Unit) {
        finishCallback = callback
    }

    fun setPrimaryPrice(price: String, onClick: () -> Unit) {
        offer = price to onClick
    }

    /**
     * True when no offer is set, so a screen without a price never shows the dialog. E.g. offer
     * set, not yet offered, not bought: false, so back shows the offer.
     */
    fun shouldFinish() = purchased || offered || offer == null

    fun handleBack() {
        val (price, buy) = offer ?: return
        // Set before the dialog shows, so the next back press finishes even if the dialog is just
        // dismissed.
        offered = true
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.plus_last_offer, price))
            .setPositiveButton(price) { _, _ -> buy() }
            .setNegativeButton(R.string.no_thanks) { _, _ -> finishCallback?.invoke() }
            .show()
    }

    fun onPurchaseCompleted() {
        purchased = true
    }
}
