/*
 * Shows one shop tab's bundles in a swipe-to-refresh list and overlays purchase state and prices
 * from billing. onCreateView inflates the binding, builds the purchase receiver and starts the
 * refresh spinner. onActivityCreated gets the view model, builds the adapter and observes the
 * tab's live data. Each emitted list fills the adapter and sends its SKU ids to the SkuListener,
 * whose callbacks write into the model and refresh the adapter. The model and adapter are assigned
 * only in onActivityCreated, so the callbacks, onResume and onDestroy depend on it having run.
 */
package com.pribelio.kruso.shopping.shopcontent

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.crashlytics.android.Crashlytics
import com.pribelio.billing.BillingManager
import com.pribelio.billing.ShopReceiver
import com.pribelio.billing.SkuIds
import com.pribelio.billing.SkuListener
import com.pribelio.di.Injectable
import com.pribelio.di.binding.FragmentDataBindingComponent
import com.pribelio.di.create
import com.pribelio.kruso.R
import com.pribelio.kruso.databinding.RecyclerviewBinding
import com.pribelio.kruso.dash.DashFragment
import com.pribelio.kruso.lib.log.Logger
import com.pribelio.kruso.lib.utils.NetworkUtils
import com.pribelio.kruso.lib.utils.ToastUtils
import com.pribelio.kruso.shopping.ShopTab
import com.pribelio.kruso.shopping.shopdetails.ShopDetailsActivity
import com.pribelio.network.shopping.model.ShopBundle

import javax.inject.Inject

class ShopContentFragment : DashFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onActivityCreated and read by every billing callback and by the purchase
     * receiver.
     */
    lateinit var model: ShopContentViewModel
    val logTag = javaClass.kotlin.simpleName

    private var dataBindingComponent: DataBindingComponent =
        FragmentDataBindingComponent(this)

    private val bindingDelegate = create<RecyclerviewBinding>()
    private val adapterDelegate = create<ShopContentAdapater>()

    var binding: RecyclerviewBinding by bindingDelegate

    private var adapter: ShopContentAdapater by adapterDelegate

    /**
     * Built in onCreateView, registered in onActivityCreated and unregistered in onDestroy.
     */
    private var shopReceiver: ShopReceiver? = null
    /**
     * Set only when arguments exist. Until then, every call made through it with ?. is skipped.
     */
    private var billingHelper: SkuListener? = null

    /**
     * Most callbacks here update the model per SKU and then call adapter.refresh() so the rows
     * redraw.
     */
    private val purchaseListener = object : BillingManager.Listener {
        override fun onBillingClientSetupFinished() {
            Logger.debug(logTag, "onBillingClientSetupFinished")
        }

        override fun onConsumeFinished(token: String, result: Int) {
            Logger.debug(logTag, "onConsumeFinished")
        }

        override fun onPurchasesUpdated(purchaseList: List<Purchase>) {
            Logger.debug(logTag, "onPurchasesUpdated")
            // The adapter refreshes once per purchase, so an empty list changes nothing.
            for (purchase in purchaseList) {
                model.markPurchased(purchase.sku)
                adapter.refresh()
                Logger.debug(logTag, "Already Purchased: ${purchase.sku}")
            }
        }

        override fun onQueryPurchases(purchaseList: List<Purchase>) {
            Logger.debug(logTag, "onQueryPurchases")
            // The pro flag becomes true if any purchase passes SkuIds.isSkuPurchased. For example,
            // with two purchases where only the second qualifies, both SKUs are marked, and
            // setPurchased(true) runs once after the loop.
            var isPro = false
            for (purchase in purchaseList) {
                if (SkuIds.isSkuPurchased(purchase.sku)) {
                    isPro = true
                }
                model.markPurchased(purchase.sku)
                adapter.refresh()
                Logger.debug(logTag, "Already Purchased: ${purchase.sku}")
            }

            if (isPro) {
                model.setPurchased(true)
                adapter.refresh()
            }
        }

        override fun onPurchaseResponse(skuId: String, result: Int) {
            // 7: item already owned
            if (result == 7)
                model.markPurchased(skuId)

            Logger.debug(logTag, "onPurchaseResponse: SkuId:${skuId},Result:${result}")
        }

        override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>) {
            // Prices are written for each returned SKU, then one refresh covers them all, even for
            // an empty list.
            for (skuDetail in skuDetailsList) {
                model.updatePrice(skuDetail.sku, skuDetail.price)
            }
            adapter.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview, container, false, dataBindingComponent)

        val recyclerView = binding.rv
        // context!! throws if the fragment is not attached.
        recyclerView.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)

        // Purchases broadcast under "SHOP_PURCHASED" set the pro state only for SKUs that pass
        // SkuIds.isSkuPurchased. Other SKUs are ignored here.
        shopReceiver = ShopReceiver { sku ->
            if (SkuIds.isSkuPurchased(sku)) {
                model.setPurchased(true)
                adapter.refresh()
            }
        }
        // The spinner stays on until updateItems or the unknown-tab branch of observeTab hides it.
        showRefreshIndicator()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        model = ViewModelProviders.of(this, viewModelFactory).get(ShopContentViewModel::class.java)

        if (arguments != null) {

            // If "tab" is missing, tab is null and observeTab does nothing.
            val tab = arguments?.getString("tab")

            adapter = ShopContentAdapater(dataBindingComponent, { item ->
                val intent = Intent(activity, ShopDetailsActivity::class.java)
                intent.putExtra("item", item)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_up, R.anim.stay)
            })
            val recyclerView = binding.rv
            recyclerView.adapter = adapter

            Logger.debug(logTag, tab)
            // When offline, a swipe only stops the spinner and shows a connection toast. No reload
            // is attempted.
            binding.swipeRefresh.setOnRefreshListener {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    observeTab(tab)
                } else {
                    hideRefreshIndicator()
                    ToastUtils.showToast(activity, getString(R.string.connection_error))
                }
            }

            observeTab(tab)
            shopReceiver?.let {
                LocalBroadcastManager.getInstance(context!!).registerReceiver(it, IntentFilter("SHOP_PURCHASED"))
            }

            // The billing helper is created after the first observeTab call, and purchaseListener
            // receives all of its results.
            billingHelper = SkuListener(activity!!, purchaseListener)
        }
    }

    private fun observeTab(tab: String?) {
        tab?.let {
            val observer = object : Observer<java.util.ArrayList<ShopBundle>> {
                override fun onChanged(items: java.util.ArrayList<ShopBundle>?) {
                    updateItems(items)
                }
            }
            when {
                // The tab name is lowercased before it is compared with each ShopTab key. Template
                // and music tabs ask the model for a fixed category string.
                tab.lowercase() == ShopTab.keyOf(ShopTab.NEW) -> model.newItems().liveData().observe(this@ShopContentFragment, observer)
                tab.lowercase() == ShopTab.keyOf(ShopTab.TEMPLATE) -> model.itemsOf("template").liveData().observe(this@ShopContentFragment, observer)
                tab.lowercase() == ShopTab.keyOf(ShopTab.MUSIC) -> model.itemsOf("music").liveData().observe(this@ShopContentFragment, observer)
                else -> hideRefreshIndicator()
            }
        }
    }

    private fun updateItems(items: java.util.ArrayList<ShopBundle>?) {
        // A null list leaves the adapter untouched, but the spinner is still hidden.
        items?.let {
            adapter.setItems(items)
            queryBillingSkus(items)
        }
        hideRefreshIndicator()
    }

    private fun queryBillingSkus(items: ArrayList<ShopBundle>) {
        // Only non-null, non-empty SKU ids are kept. For example, items with skuId "a", null and
        // "" yield ["a"].
        val skuIds = ArrayList<String>()
        for (item in items) {
            val skuId = item.skuId
            if (!skuId.isNullOrEmpty()) {
                skuIds.add(skuId)
            }
        }

        try {
            // With no ids, billing is not contacted. Otherwise the details query is issued before
            // startSetup.
            if (skuIds.isNotEmpty()) {
                billingHelper?.queryDetails(*skuIds.toTypedArray())
                billingHelper?.startSetup()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Crashlytics.logException(ex)
        }

    }

    private fun showRefreshIndicator() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideRefreshIndicator() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume redraws rows whose purchase state the model may have changed while
        // the fragment was paused.
        adapter.refresh()

        billingHelper?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases billing, clears the model and then unregisters the receiver. context!! requires
        // the fragment to still be attached here.
        billingHelper?.release()
        model.clear()

        shopReceiver?.let { LocalBroadcastManager.getInstance(context!!).unregisterReceiver(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The caller's bundle becomes the arguments. onActivityCreated reads the tab name from its
         * "tab" key and builds the list only when arguments are present.
         */
        fun newInstance(bundle: Bundle): ShopContentFragment {
            val shopContentFragment = ShopContentFragment()
            shopContentFragment.arguments = bundle
            return shopContentFragment
        }
    }
}
