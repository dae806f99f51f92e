/*
 * Shows the two Plus offers with their store prices and buys them through a SkuListener. The
 * listener lives from onViewCreated to onDestroy and is resumed in onResume. Prices arrive in
 * onSkuDetailsResponse, each bound to a buy action for its own sku. A purchase update that
 * contains a Plus sku asks the host activity to close.
 */
package com.pribelio.kruso.shopping.krusoplus

import android.os.Bundle
import android.view.View
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.pribelio.billing.BillingManager
import com.pribelio.billing.SkuIds
import com.pribelio.billing.SkuListener
import com.pribelio.kruso.R
import com.pribelio.kruso.subscription.SubscriptionFragment

/** The Kruso Plus offers with their own billing; closes its screen once Plus is bought. */
class KrusoPlusFragment : SubscriptionFragment(), BillingManager.Listener {

    interface ActivityListener {
        fun onCloseRequested()
    }

    private var billing: SkuListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val close = view.findViewById<View>(R.id.plus_close)
        // The close button shows only when newInstance got closable=true, so missing arguments
        // hide it. The host must implement ActivityListener, or the tap does nothing.
        close.visibility = if (arguments?.getBoolean("closable") == true) View.VISIBLE else View.GONE
        close.setOnClickListener { (activity as? ActivityListener)?.onCloseRequested() }
        // activity!! requires the fragment to be attached at this point.
        billing = SkuListener(activity!!, this).apply { requestSkuDetails(SkuIds.primarySku(), SkuIds.secondarySku()) }
    }

    override fun onResume() {
        super.onResume()
        billing?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        billing?.release()
    }

    override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>) {
        for (details in skuDetailsList) {
            // The trailing Unit makes the lambda return Unit whatever onSkuSelected returns.
            val buy = { billing?.onSkuSelected(details.sku); Unit }
            if (SkuIds.isPrimary(details.sku)) setPrimaryPrice(details.price, buy)
            else if (SkuIds.isSecondary(details.sku)) setSecondaryPrice(details.price, buy)
        }
    }

    override fun onPurchasesUpdated(purchaseList: List<Purchase>) {
        if (purchaseList.any { SkuIds.isSkuPurchased(it.sku) }) (activity as? ActivityListener)?.onCloseRequested()
    }

    companion object {
        fun newInstance(closable: Boolean) = KrusoPlusFragment().apply {
            arguments = Bundle().apply { putBoolean("closable", closable) }
        }
    }
}
