/*
 * Shows one shop bundle from the launching intent and takes it from showing a price, through
 * unlocking and download, to installing its content. ShoppingHelper's state for the bundle decides
 * what the price button does. Free bundles unlock after an ad, paid ones go through the billing
 * helper, and unlocked ones download a zip. The download listener then unzips templates into the
 * template store and database, or copies music files into the app's music folder. Ad, billing and
 * download callbacks all share the shopBundle field, the reward flags and the price views, so each
 * one ends by redrawing the price section.
 */
package com.pribelio.kruso.shopping.shopdetails

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.support.v4.widget.TextViewCompat
import android.databinding.DataBindingUtil
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.crashlytics.android.Crashlytics
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.pribelio.KrusoApp
import com.pribelio.billing.BillingHelper
import com.pribelio.billing.BillingManager
import com.pribelio.billing.PurchaseReceiver
import com.pribelio.billing.SkuIds
import com.pribelio.kruso.BaseActivity2
import com.pribelio.kruso.DownloadEndListener
import com.pribelio.kruso.R
import com.pribelio.kruso.ShareHelper
import com.pribelio.kruso.dash.DashManager
import com.pribelio.kruso.databinding.ShopDetailsBinding
import com.pribelio.kruso.databinding.ShoppingDetailsHeaderBinding
import com.pribelio.KrusoApp as MarvelApp
import com.pribelio.kruso.lib.ads.listener.AdListener
import com.pribelio.kruso.lib.ads.video.AdsController
import com.pribelio.kruso.lib.ads.video.mopub.MopubListener
import com.pribelio.kruso.lib.analytics.AnalyticsTracker
import com.pribelio.kruso.lib.log.Logger
import com.pribelio.kruso.lib.network.DownloadHelper
import com.pribelio.kruso.lib.network.JsonHelper
import com.pribelio.kruso.lib.utils.KeyboardUtils
import com.pribelio.kruso.lib.utils.NetworkUtils
import com.pribelio.kruso.lib.utils.ToastUtils
import com.pribelio.kruso.lib.utils.ZipUtils
import com.pribelio.kruso.multiplevideoplayer.PlayerLifecycleObserver
import com.pribelio.kruso.shopping.ShoppingHelper
import com.pribelio.kruso.shopping.models.ShopListItems
import com.pribelio.kruso.shopping.models.data.ShopBundleEntity
import com.pribelio.kruso.shopping.models.data.ShopBundleJson
import com.pribelio.kruso.shopping.shopdetails.viewer.ImageViewerActivity
import com.pribelio.kruso.template.models.TemplateStore
import com.pribelio.kruso.videopicker.VideoPickerActivity
import com.pribelio.network.NetworkHelper
import com.pribelio.network.shopping.ShopApi
import com.pribelio.network.shopping.model.ShopBundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL
import java.util.ArrayList
import java.util.Date

/**
 * Every callback object below (ads, MoPub, billing, download) calls back into this activity, so
 * they all run against the bundle loaded by handleIntent.
 */
class ShopDetailsActivity : BaseActivity2() {
    lateinit var binding: ShopDetailsBinding
    private lateinit var shopping: ShoppingHelper
    private var shopBundle: ShopBundle? = null
    private var skuDetails: SkuDetails? = null
    private var adsController: AdsController? = null
    /**
     * Set once any ad finishes or closes. After that, a later tap on a free bundle skips the ads
     * and downloads straight away, as long as this activity instance lives.
     */
    private var rewardGranted: Boolean = false
    /**
     * True while the user is waiting on an ad they asked for. The ad load, error, dismiss and
     * close callbacks set it back to false.
     */
    private var adRequested: Boolean = false
    private var purchaseReceiver: PurchaseReceiver? = null
    private var dashManager: DashManager? = null

    /**
     * Used as the tag for every Logger.debug call in this class.
     */
    private val logTag = this::class.simpleName
    /**
     * Holds the preview adapter's click subscription so onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Passed to DashManager and bound to this activity's lifecycle in onCreate, so video playback
     * follows the activity's lifecycle.
     */
    private val lifecycleObserver = PlayerLifecycleObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before handleIntent runs, because every later UI step writes into
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_details)
        // The billing listener fills in the price and the subscription offers once setup ends.
        // Until then, paid bundles show a spinner with no price.
        billingHelper = BillingHelper(this, purchaseListener)
        shopping = ShoppingHelper()
        dashManager = DashManager(this, lifecycleObserver)
        lifecycleObserver.observe(lifecycle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        handleIntent(intent)
        // Redraws the price section when another screen sends the "SHOP_PURCHASED" local
        // broadcast. onDestroy unregisters it.
        purchaseReceiver = PurchaseReceiver {
            updatePriceSection()
        }
        purchaseReceiver?.let {
            LocalBroadcastManager.getInstance(this).registerReceiver(it, IntentFilter("SHOP_PURCHASED"))
        }
    }

    /**
     * Does nothing when the intent has no "item" parcelable, so the screen stays empty.
     */
    private fun handleIntent(intent: Intent?) {
        shopBundle = intent?.getParcelableExtra("item")

        shopBundle?.let { b ->
            supportActionBar!!.title = b.name?.capitalize()
            binding.shopBundle = b
            AnalyticsTracker.getInstance().logEvent("Shopping", "ShopDetails", b.name?.capitalize())
            // Inflated with attachToRoot false because the adapter places the header view itself
            // through setHeader.
            val header = DataBindingUtil.inflate<ShoppingDetailsHeaderBinding>(LayoutInflater.from(this), R.layout.shopping_details_header, binding.rvDetails, false)
            NetworkHelper.loadImage(header.imageView, b.previewImage!!)
            // Template bundles list their preview images (view type 0). Clicking a row or the eye
            // icon opens the full-screen viewer. Other bundles list their music tracks (view type
            // 1) and hide the eye icon.
            if (b.hasTemplate()) {
                val imagePreviewAdapter = PreviewAdapter(this, b.previewImageList)
                imagePreviewAdapter.setHeader(header.root, binding.rvDetails)
                imagePreviewAdapter.setViewType(0)
                binding.rvDetails.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                binding.rvDetails.adapter = imagePreviewAdapter
                binding.rvDetails.adapter?.notifyDataSetChanged()
                disposables.add(imagePreviewAdapter.positionClicks().subscribe(PreviewPositionConsumer(b, this, b)))
                binding.imvEyefullscreen.setOnClickListener(PreviewClickListener(b, this, b))
            } else {
                val imagePreviewAdapter = PreviewAdapter(this, b.musicList)
                imagePreviewAdapter.setHeader(header.root, binding.rvDetails)
                imagePreviewAdapter.setViewType(1)
                binding.rvDetails.adapter = imagePreviewAdapter
                binding.rvDetails.adapter?.notifyDataSetChanged()
                binding.imvEyefullscreen.visibility = View.GONE
            }
            // The price button's action follows the bundle's current state, which is worked out
            // again on every tap so it reflects purchases and downloads made since the screen
            // opened.
            binding.handler = object : ShopDetailsClickHandler {
                override fun onPriceClick() {
                    ShareHelper.launch(this@ShopDetailsActivity, binding.root) {
                        when (shopping.getState(b, KrusoApp.getInstance().isPlusUser())) {
                            ShoppingHelper.ShopState.FREE -> {
                                showAdFlow()
                                AnalyticsTracker.getInstance().logEvent("Shopping", "ShopDetails", "free_pressed")
                            }
                            ShoppingHelper.ShopState.BUY -> {
                                billingHelper?.initiatePurchase(b.skuId!!)
                                AnalyticsTracker.getInstance().logEvent("Shopping", "ShopDetails", "purchase_initiated")
                            }
                            ShoppingHelper.ShopState.DOWNLOAD -> startDownload()
                            // Reads the bundle JSON that unzipping left on disk. If it has
                            // templates, the editor opens with the first template's ratioId. If it
                            // has music, the video picker opens in music mode. A bundle with both
                            // starts both screens.
                            ShoppingHelper.ShopState.DOWNLOADED -> {
                                val jsonArray = JsonHelper.fromJson(KeyboardUtils.readFile(shopping.getJsonPath(b)), ShopBundleJson::class.java)
                                jsonArray?.templates?.let { itt ->
                                    if (itt.isNotEmpty()) {
                                        val bundle = Bundle()
                                        bundle.putLong("ratioId", itt[0].ratioId!!)
                                        ShareHelper.openEditor(this@ShopDetailsActivity, binding.root, bundle)
                                    }
                                }
                                jsonArray?.musics?.let { itt ->
                                    if (itt.isNotEmpty()) {
                                        val bundle = Bundle()
                                        bundle.putBoolean("music", true)
                                        ShareHelper.startActivity(bundle, this@ShopDetailsActivity, VideoPickerActivity::class.java)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onPlusClick() {
                    dashManager?.show()
                    AnalyticsTracker.getInstance().logEvent("Shopping", "ShopDetails", "krusoplus_pressed")
                }
            }
            hideProgress()
            // An empty skuId marks a free bundle: ad listeners are set and the StartApp and video
            // ads start loading so one is ready on tap. Paid bundles instead hide the price text
            // until onSkuDetailsResponse supplies it.
            if (b.skuId.isNullOrEmpty()) {

                MarvelApp.getAppInstance().getAdsManager().getStartAppAds().setListener(adListener)
                KrusoApp.getInstance().getAdsManager().getMoPubInterstitial(this@ShopDetailsActivity).setListener(mopubListener)
                KrusoApp.getInstance().getAdsManager().getMoPubRewarded(this@ShopDetailsActivity).setListener(mopubListener)
                MarvelApp.getAppInstance().getAdsManager().getStartAppAds().load()

                adsController = KrusoApp.getInstance().getAdsManager().getVideoAdsController()
                adsController?.setListener(adListener, "ShopDetails")
                adsController?.load("ShopDetails")
            } else showLoadingWithoutPrice()
            // Runs for every bundle so that a download still running from an earlier screen shows
            // its progress here.
            startZipDownload()
        }
    }

    /**
     * A position one past the end is moved to the last index. For example, with 3 images, position
     * 3 opens image 2.
     */
    private fun startImageViewer(position: Int, list: ArrayList<ShopListItems>) {
        val intent = Intent(this@ShopDetailsActivity, ImageViewerActivity::class.java)
        intent.putExtra("position", if (position >= list.size) position - 1 else position)
        intent.putExtra("list", list)
        startActivity(intent)
    }

    // Re-attaches the download listener when a download of this bundle is already running.
    private fun startZipDownload() {
        // Rebuilds the task from the same link and zip path used by startDownload, so the download
        // helper can match it to the running task. The old listener is detached first so only this
        // activity's listener gets the end event.
        val shopBundle = shopBundle ?: return
        val ziplink = shopBundle.ziplink ?: return
        val task = DownloadHelper.createTaskBuilder(ziplink, shopping.getZipPath(this.shopBundle!!)).build()
        if (DownloadHelper.isDownloading(task)) {
            showDownloadingState()
            val downloadInfo = DownloadHelper.findSameTask(task)
            if (downloadInfo != null) {
                val id = downloadInfo.id
                DownloadHelper.getListenerManager().detachListener(id)
                DownloadHelper.getListenerManager().attachListener(downloadInfo, mDownloadListener)
            }
        }
    }

    /**
     * Order of attempts: the video ads controller if it has an ad loaded, otherwise showRewardAd's
     * chain. The spinner is shown first and stays until an ad callback or the no-ad branch hides
     * it.
     */
    private fun showAdFlow() {
        showLoadingState()
        if (rewardGranted) {
            startDownload()
            return
        }

        adRequested = true

        if (adsController != null) {
            if (adsController!!.isLoaded()) {
                adsController!!.show()
            } else {
                showRewardAd()
            }
        } else {
            showRewardAd()
        }
    }

    /**
     * Tries MoPub rewarded, then MoPub interstitial, then StartApp. When none is ready, the user
     * sees the no-video toast and the price button is restored. Only the StartApp path records
     * pendingAdNetwork, which tells adListener.onCompleted to start the download itself.
     */
    private fun showRewardAd() {
        if (KrusoApp.getInstance().getAdsManager().getMoPubRewarded(this@ShopDetailsActivity).isReady()!!) {
            KrusoApp.getInstance().getAdsManager().getMoPubRewarded(this@ShopDetailsActivity).show()
            AnalyticsTracker.getInstance().logAction("Ads", "MoPubRewarded")
            AnalyticsTracker.getInstance().logEvent("Watermark", "removeWatermark", "Video Played")
        } else if (KrusoApp.getInstance().getAdsManager().getMoPubInterstitial(this@ShopDetailsActivity).isReady()!!) {
            KrusoApp.getInstance().getAdsManager().getMoPubInterstitial(this@ShopDetailsActivity).show()
            AnalyticsTracker.getInstance().logAction("Ads", "MoPubInterstial")
            AnalyticsTracker.getInstance().logEvent("Watermark", "removeWatermark", "Video Played")
        } else {
            if (MarvelApp.getAppInstance().getAdsManager().getStartAppAds().isLoaded()) {
                pendingAdNetwork = "startapp"
                MarvelApp.getAppInstance().getAdsManager().getStartAppAds().show()
                AnalyticsTracker.getInstance().logAction("Ads", "StartAppAds")
                AnalyticsTracker.getInstance().logEvent("Watermark", "removeWatermark", "Video Played")
            } else {
                hideProgress()
                ToastUtils.show(this@ShopDetailsActivity, getString(R.string.no_video_ad))
                AnalyticsTracker.getInstance().logAction("Ads", "NoAds:Internet= " + NetworkUtils.isConnected(this@ShopDetailsActivity))
                AnalyticsTracker.getInstance().logEvent("Watermark", "removeWatermark", "No Video")
            }
        }
    }

    /**
     * Serves both the video ads controller and StartApp. The download starts either on completion,
     * when StartApp was the network shown, or when the ad is dismissed after a reward.
     */
    private val adListener: AdListener = object : AdListener {
        override fun onAdLoaded(ad: Any) {
            Logger.debug(logTag, "admob:adLoaded")
            if (adRequested) {
                adRequested = false
                AnalyticsTracker.getInstance().logEvent("Shopping", "ShopDetails", "adLoaded")
            }
        }

        override fun onAdError(message: String) {
            adRequested = false
            Logger.debug(logTag, "admob:adError:$message")
            AnalyticsTracker.getInstance().logEvent("Shopping", "ShopDetails", "adError")
        }

        // Completion grants the reward before the StartApp check. So when StartApp was the network
        // shown, the download starts here and not on dismissal.
        override fun onCompleted() {
            Logger.debug(logTag, "admob:completed")
            hideProgress()

            rewardGranted = true

            pendingAdNetwork?.let {
                if (it == "startapp") {
                    adRequested = false
                    hideProgress()
                    if (rewardGranted) {
                        startDownload()
                    } else {

                        MarvelApp.getAppInstance().getAdsManager().getStartAppAds().load()
                        ToastUtils.show(this@ShopDetailsActivity, getString(R.string.watch_ad_to_download))
                    }
                }
            }
        }

        override fun onAdDisplayed() {
            Logger.debug(logTag, "admob:addDisplayed")
            AnalyticsTracker.getInstance().logEvent("Shopping", "ShopDetails", "adDisplayed")
        }

        override fun onClicked() {
            Logger.debug(logTag, "admob:clicked")
        }

        // With no reward yet, a new video ad is loaded so the next tap has one ready, and the user
        // is asked to watch the ad to download.
        override fun onAdDismissed(tag: String) {
            Logger.debug(logTag, "admob:adDismissed")
            adRequested = false
            hideProgress()
            if (rewardGranted) {
                startDownload()
            } else {
                adsController?.load("ShopDetails")
                ToastUtils.show(this@ShopDetailsActivity, getString(R.string.watch_ad_to_download))
            }
        }
    }

    /**
     * Handles the end of the bundle zip download, whether started by startDownload or reattached
     * by startZipDownload.
     */
    private val mDownloadListener: DownloadEndListener = object : DownloadEndListener() {
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
            // The unzip runs before the isFinishing check, so content is installed even if the
            // user already left. Only the UI updates are skipped then. Any other end cause, such
            // as cancel or error, shows the connection error toast.
            if (cause === EndCause.COMPLETED) {
                unzipContent(task.file!!.absolutePath)
                Logger.debug(logTag, "Download Complete")
                if (this@ShopDetailsActivity.isFinishing) return
                hideProgress()
            } else {
                Logger.debug(logTag, "TaskEnd:Status " + cause.name)
                if (this@ShopDetailsActivity.isFinishing) return
                ToastUtils.show(this@ShopDetailsActivity, getString(R.string.connection_error))
                hideProgress()
            }
        }
    }

    /**
     * Opens the full-screen viewer at the first preview image.
     */
    class PreviewClickListener(private val bundle: ShopBundle, private val activity: ShopDetailsActivity, private val bundle1: ShopBundle) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.startImageViewer(0, bundle.previewImageList)
        }
    }


    /**
     * Opens the viewer at the row position the preview adapter emits. It expects a non-null
     * position.
     */
    class PreviewPositionConsumer(private val bundle: ShopBundle, private val activity: ShopDetailsActivity, private val bundle1: ShopBundle) : Consumer<Int> {
        override fun accept(integer: Int?) {
            activity.startImageViewer(integer!!, bundle.previewImageList)
        }

    }


    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the video ad so it can resume playback.
        adsController?.resume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses ads and any preview playback in the adapter while the screen is hidden.
        adsController?.pause()
        val adapter = binding.rvDetails.adapter
        if (adapter is PreviewAdapter) {
            adapter.pausePlayback()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the video ad, the billing client, the click subscription and the purchase
        // receiver, mirroring what onCreate and handleIntent set up.
        adsController?.destroy("ShopDetails")
        billingHelper?.destroy()
        disposables.clear()

        purchaseReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }

    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing animation slides down while the screen beneath
        // stays in place.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    /**
     * Chooses the installer from the bundle type, using the same hasTemplate check as
     * handleIntent.
     */
    private fun unzipContent(path: String) {
        if (shopBundle?.hasTemplate() == true) {
            unzipTemplates(path)
        } else {
            unzipMusic(path)
        }
    }

    /**
     * Unzips into the bundle folder (clearing it is the third argument to ZipUtils.unzip), then
     * reads the bundle JSON extracted from the zip. Each template is imported from
     * folderPath/folderName and tagged with the bundle id before saving.
     */
    private fun unzipTemplates(path: String) {
        val folderPath = shopping.getFolderPath(shopBundle!!)
        ZipUtils.unzip(path, folderPath, true)
        val jsonString = KeyboardUtils.readFile(shopping.getJsonPath(this.shopBundle!!))
        val templateItemList = JsonHelper.fromJson(jsonString, ShopBundleJson::class.java).templates

        templateItemList?.let { itt ->
            val store = TemplateStore(this)
            try {
                itt.forEach { item ->
                    val templatePath = folderPath + "/" + item.folderName
                    item.shopId = shopBundle!!.id
                    store.importTemplate(item, templatePath)
                }
                // Timestamps are set in reverse list order, so the first template gets the latest
                // (or an equal) date.
                itt.reversed().forEach { item -> item.createdDate = Date() }
                // All templates are inserted in one call after every import has succeeded, so an
                // import failure stops the insert.
                KrusoApp.getInstance().getDatabase().templateDao().apply {
                    insert(*itt.toTypedArray())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug(logTag, "Exception:${e.message}")
                Crashlytics.logException(e)
                KeyboardUtils.deleteFile(File(path))
            }
        }
    }

    /**
     * For each music category, updateData stamps the bundle id on its entries. Each track named in
     * the JSON is then copied from the unzipped folder into filesDir/music/<cat_name>/.
     */
    private fun unzipMusic(path: String) {
        val musicFolder = shopping.getFolderPath(shopBundle!!)
        ZipUtils.unzip(path, musicFolder, true)
        Logger.debug(logTag, "Music Unzipped")
        val jsonString = KeyboardUtils.readFile(shopping.getJsonPath(shopBundle!!))
        val musicWrapper = JsonHelper.fromJson(jsonString, ShopBundleJson::class.java)
        val musicList = musicWrapper!!.musics
        if (musicList != null) {
            for (musics in musicList) {
                musics.updateData(shopBundle!!.id)
                val pojoList = musics.data
                if (pojoList != null) {
                    Logger.debug(logTag, "Inside Data " + pojoList.size)
                    for (musicPojo in pojoList) {
                        val src = URL(musicPojo.url).path
                        val fileName = org.apache.commons.io.FilenameUtils.getName(src)
                        val originalPath = "$musicFolder/$fileName"
                        val basePath = MarvelApp.getAppInstance().filesDir
                        val pathTo = basePath.path + "/music/" + musicPojo.cat_name + "/" + fileName
                        val destinationFile = File(pathTo)
                        // Skips tracks whose category name would place the file outside
                        // filesDir/music. For example, a cat_name of "../x" resolves to filesDir/x
                        // and is rejected.
                        if (!isInsideDirectory(File(basePath, "music"), destinationFile)) {
                            Logger.debug(logTag, "Music path outside music folder: $pathTo")
                            continue
                        }
                        musicPojo.create_date = Date()
                        Logger.debug(logTag, "Music: $originalPath, $pathTo")
                        KeyboardUtils.copyFile(File(originalPath), destinationFile)
                    }
                }
                // Saves a row keyed by the bundle id that holds the whole serialized musics list.
                // It is written inside the category loop.
                KrusoApp.getInstance().getDatabase().shopMusicDao()
                        .insert(ShopBundleEntity(shopBundle!!.id, JsonHelper.toJson(musicWrapper.musics)))
            }
        } else {
            Logger.debug(logTag, "Musics is null")
        }
    }


    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
     * appended so a sibling such as "music2" does not pass as inside "music".
     */
    private fun isInsideDirectory(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * The spinner's visibility is the only loading flag this class keeps.
     */
    private fun isLoading(): Boolean {
        return binding.pbLoading.visibility == View.VISIBLE
    }


    /**
     * Billing callbacks keep the bundle's purchased flag and price current and pass subscription
     * offers to DashManager.
     */
    private val purchaseListener = object : BillingManager.BillingUpdatesListener {
        // A new purchase of this bundle's sku starts the download at once. Plus purchases go to
        // DashManager.
        override fun onPurchasesUpdated(purchaseList: List<Purchase>) {
            Logger.debug(logTag, "onPurchasesUpdated")
            for (it in purchaseList) {
                if (it.sku == shopBundle?.skuId) {
                    shopBundle?.purchased = true
                    startDownload()
                } else if (SkuIds.isPlusSku(it.sku) || SkuIds.isPlusSubscription(it.sku)) {
                    dashManager?.onPlusPurchased()
                }
            }
        }

        // Storing the price on the bundle is what lets updatePriceSection show it in the BUY
        // state. The two subscription skus become DashManager offers whose buttons start that
        // subscription.
        override fun onSkuDetailsResponse(purchaseList: List<SkuDetails>) {
            for (skuDetails in purchaseList) {
                if (skuDetails.sku == shopBundle?.skuId) {
                    this@ShopDetailsActivity.skuDetails = skuDetails
                    shopBundle?.price = skuDetails.price
                    hideProgress()
                    Logger.debug(logTag, shopBundle.toString())
                    Logger.debug(logTag, this@ShopDetailsActivity.skuDetails.toString())
                } else if (skuDetails.sku == SkuIds.primarySku()) {
                    dashManager?.setPrimaryOffer(skuDetails.price) {
                        billingHelper?.initiateSubscription(skuDetails.sku)
                    }
                } else if (skuDetails.sku == SkuIds.secondarySku()) {
                    dashManager?.setSecondaryOffer(skuDetails.price) {
                        billingHelper?.initiateSubscription(skuDetails.sku)
                    }
                }
            }
        }


        override fun onPurchaseResponse(sku: String, status: Int) {
            Logger.debug(logTag, "onPurchaseResponse: SkuId:$sku,Result:$status")
            // 7: item already owned
            if (status == 7) {
                // The bundle is marked purchased both in memory and through ShoppingHelper, then
                // the price section is redrawn so it no longer offers to buy.
                if (sku == shopBundle?.skuId) {
                    shopBundle?.purchased = true
                    ShoppingHelper.markPurchased(shopBundle!!)
                    hideProgress()
                }
            }
        }

        override fun onBillingClientSetupFinished() {
            Logger.debug(logTag, "onBillingClientSetupFinished")
            // Only paid bundles have an in-app sku to query. Subscription prices are always
            // fetched for the plus offers.
            shopBundle?.skuId?.let { billingHelper?.queryInAppSkuDetails(arrayOf(it)) }
            billingHelper?.querySubscriptionSkuDetails(SkuIds.primarySku(), SkuIds.secondarySku())
        }

        override fun onConsumeFinished(token: String, responseCode: Int) {
            Logger.debug(logTag, "onConsumeFinished")
        }

        // Restores ownership found at startup. A plus subscription hides appCompatImageView2 and
        // redraws the price, since plus users see a different state. The spinner is cleared only
        // if something left it showing.
        override fun onQueryPurchases(purchaseList: List<Purchase>) {

            Logger.debug(logTag, "onQueryPurchases")
            for (it in purchaseList) {
                if (it.sku == shopBundle?.skuId) {
                    ShoppingHelper.markPurchased(shopBundle!!)
                }
                if (SkuIds.isPlusSku(it.sku) || SkuIds.isPlusSubscription(it.sku)) {
                    binding.appCompatImageView2.visibility = View.GONE
                    updatePriceSection()
                }
            }
            if (isLoading()) hideProgress()
        }


    }


    /**
     * Asks the shop API for the bundle again to get a current zip link. A missing id is sent as
     * the text "null". The result comes back on the main thread. Any request error shows the
     * connection error toast and restores the price button.
     */
    private fun startDownload() {
        Logger.debug(logTag, "onDownload")
        showDownloadingState()
        ShopApi.getInstance().getShopBundle(this.shopBundle?.id?.toString()
                ?: "null")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ item ->
                    val downloadHelper = DownloadHelper()
                    val destinationPath = shopping.getZipPath(item)
                    val destinationFile = File(destinationPath)
                    // The old zip and extracted folder are removed first so files from an earlier
                    // download don't mix with the new ones.
                    if (destinationFile.exists()) {
                        destinationFile.delete()
                    }
                    val folderPath = shopping.getFolderPath(item)
                    val directoryFile = File(folderPath)
                    if (directoryFile.exists()) {
                        KeyboardUtils.deleteDirectory(directoryFile)
                    }
                    val map = hashMapOf(Pair(item.ziplink!!, destinationPath))
                    // Keeping the new link on the local bundle lets startZipDownload rebuild the
                    // same task if the screen is opened again.
                    this.shopBundle?.ziplink = item.ziplink
                    Logger.debug(logTag, "Ziplink " + item.ziplink)

                    showDownloadingState()
                    downloadHelper.download(mDownloadListener, map, NetworkHelper.getDownloadToken())
                }, {
                    ToastUtils.show(KrusoApp.getInstance(), KrusoApp.getInstance().getString(R.string.connection_error))
                    hideProgress()
                })
    }

    /**
     * Lazy because resources can't be read until the activity is attached.
     */
    private val dp16 by lazy { resources.getDimensionPixelSize(R.dimen.dp16) }

    /**
     * Set to "startapp" only in showRewardAd, and read in adListener.onCompleted.
     */
    private var pendingAdNetwork: String? = null

    /**
     * Disables the price button so taps are ignored while work runs. updatePriceSection turns it
     * back on for every known state.
     */
    private fun showLoadingState() {
        updatePriceSection()
        binding.llParentPrice.isEnabled = false
        binding.pbLoading.visibility = View.VISIBLE
        binding.ivPlay.visibility = View.GONE
        binding.tvPrice.visibility = View.VISIBLE
    }

    /**
     * Same as showLoadingState but keeps the price text hidden, because a paid bundle's price
     * isn't known until billing responds.
     */
    private fun showLoadingWithoutPrice() {
        binding.llParentPrice.isEnabled = false
        binding.pbLoading.visibility = View.VISIBLE
        binding.ivPlay.visibility = View.GONE
        binding.tvPrice.visibility = View.GONE
    }

    /**
     * Redraws the price section and swaps the spinner for the price text. It does not enable the
     * button itself.
     */
    private fun hideProgress() {
        updatePriceSection()
        binding.pbLoading.visibility = View.GONE
        binding.tvPrice.visibility = View.VISIBLE
    }

    /**
     * Keeps the button disabled and the spinner showing, and replaces the price text with the
     * downloading label. Padding goes to dp8 on all sides, while updatePriceSection restores dp16
     * on left and right.
     */
    private fun showDownloadingState() {
        showLoadingState()
        binding.tvPrice.text = getString(R.string.downloading)
        binding.llParentPrice.setPadding(dp8, dp8, dp8, dp8)

    }

    private val dp8 by lazy {
        resources.getDimensionPixelSize(R.dimen.dp8)
    }

    private fun updatePriceSection() {
        // Requires binding.shopBundle, which handleIntent sets. Every redraw path leads here.
        val binding2 = binding.shopBundle!!
        val purchaseStatus = shopping.getState(binding2, KrusoApp.getInstance().isPlusUser())
        var downloadText: String
        var button_visibility = View.GONE
        // Maps state to text: FREE shows the free label plus the play icon, BUY shows the billing
        // price (empty if none yet), DOWNLOAD and DOWNLOADED show their labels, and any other
        // state shows an empty string.
        when (purchaseStatus) {
            ShoppingHelper.ShopState.FREE -> {
                downloadText = getString(R.string.FREE)
                button_visibility = View.VISIBLE
            }
            ShoppingHelper.ShopState.BUY -> {
                downloadText = binding2.price ?: ""
            }
            ShoppingHelper.ShopState.DOWNLOAD -> {
                downloadText = getString(R.string.download)
            }
            ShoppingHelper.ShopState.DOWNLOADED -> {
                downloadText = getString(R.string.use_this)
            }
            else -> {
                downloadText = ""
            }
        }

        when (purchaseStatus) {
            ShoppingHelper.ShopState.FREE, ShoppingHelper.ShopState.BUY, ShoppingHelper.ShopState.DOWNLOAD, ShoppingHelper.ShopState.DOWNLOADED -> {
                binding.cvPrice.visibility = View.VISIBLE
                binding.tvPrice.text = downloadText
                // Only DOWNLOADED turns auto-size off and sets 14sp bold. No other branch resets
                // these settings.
                if (ShoppingHelper.ShopState.DOWNLOADED == purchaseStatus) {
                    binding.tvPrice.setAutoSizeTextTypeWithDefaults(TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    binding.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    binding.tvPrice.typeface = Typeface.DEFAULT_BOLD
                }
                binding.ivPlay.visibility = button_visibility
                binding.llParentPrice.isEnabled = true
                binding.llParentPrice.setPadding(dp16, dp8, dp16, dp8)
            }
            else -> {
                binding.cvPrice.visibility = View.GONE

            }
        }

    }


    /**
     * One listener serves both MoPub rewarded and interstitial ads. Closing either one grants the
     * reward and starts the download, whether or not the ad finished.
     */
    private val mopubListener: MopubListener = object : MopubListener() {

        override fun onClosed() {
            AnalyticsTracker.getInstance().logEvent("Ads", "MoPub", "close")
            rewardGranted = true
            adRequested = false
            hideProgress()
            if (rewardGranted) {
                startDownload()
            } else {
                ToastUtils.show(this@ShopDetailsActivity, getString(R.string.watch_ad_to_download))
            }
        }

        override fun onLoaded() {
            Logger.debug(logTag, "loaded")
            AnalyticsTracker.getInstance().logEvent("Ads", "MoPub", "loaded")
        }

        override fun onStarted() {
            Logger.debug(logTag, "started")
            AnalyticsTracker.getInstance().logEvent("Ads", "MoPub", "displayed")
        }

        override fun onCompleted() {
            Logger.debug(logTag, "completed")
            AnalyticsTracker.getInstance().logEvent("Ads", "MoPub", "completed")
        }

        override fun onClicked() {
            Logger.debug(logTag, "Clicked")
            AnalyticsTracker.getInstance().logEvent("Ads", "MoPub", "Clicked")
        }

        override fun onError(string: String) {
            Logger.debug(logTag, "error:$string")
            AnalyticsTracker.getInstance().logEvent("Ads", "MoPub", "Error:$string")
        }
    }
}
