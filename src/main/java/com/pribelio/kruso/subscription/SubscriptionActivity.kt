/*
 * Runs the subscription screen, which shows a pricing fragment for two products. It asks the
 * billing base class for details of both products and sends each price to the fragment, along with
 * a callback that selects that product through the listener given with the details. The primary
 * price also goes to BillingManager. The screen closes when a purchase of either product is
 * reported, when BillingManager invokes its finish callback, or on back press if BillingManager
 * allows it.
 */
package com.pribelio.kruso.subscription

import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.pribelio.billing.SkuIds
import com.pribelio.billing.SkuListener
import com.pribelio.kruso.BaseActivity2
import com.pribelio.kruso.R

class SubscriptionActivity : BaseActivity2() {

    private var billing: BillingManager? = null
    /**
     * This first instance is always replaced in onCreate, by a new one or by the restored
     * fragment.
     */
    private var pricingFragment: SubscriptionFragment = SubscriptionFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subscription)
        // A new fragment is only added on a fresh start, because after recreation the fragment
        // manager has already restored the old one.
        if (savedInstanceState == null) {
            pricingFragment = SubscriptionFragment.newInstance()
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, pricingFragment)
                    .commit()
        } else {
            // The restored fragment is the one on screen, so the prices go to it.
            pricingFragment = supportFragmentManager.findFragmentById(R.id.container) as SubscriptionFragment
        }
        // A new BillingManager is created on every onCreate, including after recreation.
        billing = BillingManager(this)
        billing?.setFinishCallback { finish() }
    }

    override fun onBackPressed() {
        // If billing is still null, back presses do nothing.
        billing?.apply {
            if (shouldFinish()) finish()
            else {
                handleBack()
            }
        }

    }

    override fun loadSkuDetails() {
        super.loadSkuDetails()
        // Nothing is requested if the base class has no listener yet.
        getSkuListener()?.requestSkuDetails(SkuIds.primarySku(), SkuIds.secondarySku())
    }

    override fun onPurchasesLoaded(purchaseList: List<Purchase>) {
        super.onPurchasesLoaded(purchaseList)
        handlePurchases(purchaseList)
    }

    override fun handlePurchases(purchaseList: List<Purchase>) {
        super.handlePurchases(purchaseList)
        // Each matching purchase calls onPurchaseCompleted and finish again, so a list holding
        // both products does this twice.
        purchaseList.forEach {
            if (SkuIds.isPrimary(it.sku) || SkuIds.isSecondary(it.sku)) {
                billing?.onPurchaseCompleted()
                finish()
            }
        }

    }


    override fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>, skuListener: SkuListener?) {
        super.onSkuDetailsLoaded(skuDetailsList, skuListener)
        // Only the primary price reaches BillingManager. The secondary price is shown in the
        // fragment only.
        skuDetailsList.forEach { skuDetails ->
            if (skuDetails.sku == SkuIds.primarySku()) {
                pricingFragment.setPrimaryPrice(skuDetails.price) {
                    skuListener?.onSkuSelected(skuDetails.sku)
                }
                billing?.setPrimaryPrice(skuDetails.price) {
                    skuListener?.onSkuSelected(skuDetails.sku)
                }
            } else if (skuDetails.sku == SkuIds.secondarySku()) {
                pricingFragment.setSecondaryPrice(skuDetails.price) {
                    skuListener?.onSkuSelected(skuDetails.sku)
                }
            }
        }
    }
}
