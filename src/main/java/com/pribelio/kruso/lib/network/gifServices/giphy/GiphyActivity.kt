/*
 * Shows a GIPHY picker in a three-column grid, filled with trending results while the search box
 * is empty and with search results otherwise. More pages are added as the user nears the end of
 * the list. Typed text is debounced, and then callOperation asks the application's giphy client
 * for a page at the current offset. The reply arrives in success or failure on this activity,
 * which clear the loading flags. Each item shows a still image, and tapping it downloads the small
 * GIF into app storage, records it in a cache keyed by part of its URL, and turns the button into
 * a use action. Tapping a cached item returns it to the caller with result 6251, while leaving by
 * back or home sets 6252.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.google.firebase.perf.metrics.AppStartTrace
import android.support.v7.widget.AppCompatEditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.pribelio.kruso.R
import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.kruso.lib.analytics.AnalyticsHelper
import com.pribelio.kruso.lib.databinding.ActivityGiphyBinding
import com.pribelio.kruso.lib.databinding.GiphyItemBinding
import com.pribelio.kruso.lib.logging.Logger
import com.pribelio.kruso.lib.network.GlideImageLoader
import com.pribelio.kruso.lib.network.Retrofit2Wrapper
import com.pribelio.kruso.lib.network.gifServices.GifActivityConfigB
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys
import com.pribelio.kruso.lib.network.gifServices.giphyb.Datum
import com.pribelio.kruso.lib.network.gifServices.giphyb.SearchList
import com.pribelio.kruso.lib.utils.IntentUtils
import com.pribelio.kruso.lib.utils.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class GiphyActivity : AppCompatActivity(),
        Retrofit2Wrapper.IRetrofit2Response<SearchList> {
    lateinit var binding: ActivityGiphyBinding
    lateinit var adapter: GiphyAdapter
    /**
     * Index of the first result of the next page. It is reset to 0 for each new query and raised
     * by one page size on each scroll-triggered load.
     */
    var offset = 0 // offset in search api
    /**
     * True from callOperation until a reply arrives. The scroll listener checks it so that only
     * one page is requested at a time.
     */
    var isLoading: Boolean = false
    /**
     * Set only for text queries, so that success knows to drop the earlier items when a fresh
     * search returns its first page.
     */
    private var isSearching = false
    val compositeDisposible = CompositeDisposable()
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Each of these getters calls findViewById again on every access.
     */
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
    private val pb: ProgressBar get() = findViewById(R.id.pb)
    private val appCompatEditText: AppCompatEditText get() = findViewById(R.id.appCompatEditText)
    private val rl_giphy: RelativeLayout get() = findViewById(R.id.rl_giphy)
    override fun success(searchList: SearchList) {
        Logger.logDefault(searchList.data?.size.toString())
        // Trending results are cleared up front in callOperation, but a new search keeps the old
        // grid on screen until its first page arrives here. Later pages, at an offset above 0, are
        // appended.
        if (isSearching && offset == 0) {
            adapter.clearList()
        }
        adapter.setItemtList(searchList.data as ArrayList<Datum>)
        pb.visibility = View.GONE
        isLoading = false
        isSearching = false
    }

    override fun failure(t: Throwable) {
        // Only the spinner and the flags are reset. The grid keeps its items, and offset keeps any
        // page size the scroll listener already added.
        pb.visibility = View.GONE
        isLoading = false
        isSearching = false
    }

    override fun onCreate(savedinstancestate: Bundle?) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivity")
        super.onCreate(savedinstancestate)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_giphy) as ActivityGiphyBinding
        gridLayoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = gridLayoutManager
        adapter = GiphyAdapter(this)
        (recyclerView as RecyclerView).adapter = adapter
        if (supportActionBar != null) {
            supportActionBar!!.setTitle("GIPHY")
        }
        // This call must come after the adapter is created, because it writes colours and the
        // default image into the lateinit adapter.
        configureGiphyActivity(intent)
        // textChanges emits the current text on subscription, so after the 500 ms debounce the
        // empty box loads trending GIFs without any typing. Each later pause in typing starts a
        // fresh query at offset 0.
        val textChangeObservable =
                RxTextView.textChanges(appCompatEditText)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                io.reactivex.functions.Consumer<CharSequence> { t -> callOperation(t, false) },
                                io.reactivex.functions.Consumer<Throwable> { t -> failure(t) })
        appCompatEditText.hint = getString(R.string.search_giphy)
        // Kept so that onDestroy stops it together with the item click subscriptions.
        compositeDisposible.add(textChangeObservable)
        (recyclerView as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                IntentUtils.hideKeyboard(this@GiphyActivity)
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = gridLayoutManager.itemCount
                val lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
                // Loads more once the end of the list is within a third of a page of the last
                // visible cell. For example, with a page size of 30, 60 items and a last visible
                // position of 50 give 60 <= 60, so offset becomes 30 and the next page is
                // requested.
                if (!isLoading && totalItemCount <= lastVisibleItemPosition + IGiphyAPI.pageSize() / 3) {
                    offset += IGiphyAPI.pageSize()
                    callOperation(appCompatEditText.text.toString(), true)
                }
            }
        })
    }

    /**
     * Chooses trending or search by whether the text is empty. A scroll call keeps the offset the
     * listener raised, while a text-change call resets it to 0; for trending it also empties the
     * grid at once.
     */
    private fun callOperation(t: CharSequence?, onScroll: Boolean) {
        pb.visibility = View.VISIBLE
        var tmpOffset = offset
        isLoading = true
        if (TextUtils.isEmpty(t)) {
            if (!onScroll) {
                offset = 0
                tmpOffset = 0
                adapter.clearList()
            }
            // Once offset reaches a page size, the request uses offset + 1. With a page size of
            // 30, the first page is sent as 0, the second as 31 and the third as 61.
            if (offset >= IGiphyAPI.pageSize()) tmpOffset =
                offset + 1
            BaseApplication.getInstance().giphyClient.giveTrendingResult(tmpOffset, this)
        } else {
            // Searching
            isSearching = true
            if (!onScroll) {
                offset = 0
                tmpOffset = 0
            }
            if (offset >= IGiphyAPI.pageSize()) tmpOffset =
                offset + 1
            BaseApplication.getInstance().giphyClient.giveSearchResult(tmpOffset, t.toString(), this)
        }
    }


    private fun configureGiphyActivity(intent: Intent?) {
        // A missing intent or extra leaves every adapter value at -1 and the layout's own look
        // unchanged.
        val config: GifActivityConfigB? = intent?.getParcelableExtra(GifExtraKeys.configExtra())
        if (config != null) {
            //Custom arrow on actionbar
            val drawable = config.homeIndicatorId
            // In the config, -1 marks an unset field, here and below. A custom home arrow is only
            // shown when an action bar exists.
            if (supportActionBar != null && drawable != -1) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setHomeAsUpIndicator(drawable)
            }
            //Compound Drawable Start Icon
            if (config.searchIcon != -1) {
                appCompatEditText.setCompoundDrawablesWithIntrinsicBounds(config.searchIcon, 0, 0, 0)
            }
            //Activity background
            val backgroundColor = config.activityBackgroundColor
            if (backgroundColor != -1) {
                rl_giphy.setBackgroundColor(backgroundColor)
            }
            //RecyclerView items backgroundColor
            adapter.setItemBackgroundColor(config.itemBackgroundColor)
            adapter.setItemDownloadTextColor(config.itemDownloadTextColor)
            adapter.setItemDownloadBackgroundColor(config.itemDownloadBackgroundColor)
            adapter.setItemDownloadedBackgroundColor(config.itemDownloadedBackgroundColor)
            adapter.setDefaltGiphyImage(config.adapterOption)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            // 6252 is returned for both home and back, separate from the 6251 that a chosen GIF
            // returns.
            setResult(6252)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        setResult(6252)
        super.onBackPressed()
    }

    /**
     * Holds the loaded results in one growing list along with the look taken from the config. A
     * colour left at -1 keeps what the layout defines, so an opaque white, which is also -1, can
     * never be applied.
     */
    inner class GiphyAdapter(private val context: Context) : RecyclerView.Adapter<GiphyAdapter.GiphyItemVH>() {
        private var data: ArrayList<Datum> = ArrayList()
        private var itemBackgroundColor = -1
        private var itemDownloadTextColor = -1
        private var itemDownloadBackgroundColor = -1
        private var itemDownloadedBackgroundColor = -1
        private var itemDefaultGiphyImage = -1
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GiphyItemVH {
            return createItemViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: GiphyItemVH, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        private fun createItemViewHolder(parent: ViewGroup?, viewType: Int): GiphyItemVH {
            // The view is inflated without a parent. The adapter-wide colours are applied once
            // here, when the holder is created, rather than on every bind.
            val view = ViewUtils.inflateLayout(context, R.layout.giphy_item, null)
            val holder = GiphyItemVH(view)
            if (itemBackgroundColor != -1) {
                holder.binding.itemRoot.setBackgroundColor(itemBackgroundColor)
            }
            if (itemDownloadTextColor != -1) {
                holder.binding.btnDwnld.setTextColor(itemDownloadTextColor)
            }
            if (itemDownloadBackgroundColor != -1) {
                holder.binding.btnDwnld.setBackgroundColor(itemDownloadBackgroundColor)
            }

            return holder
        }

        /**
         * Clicks reach dwnldGif on an io thread, so the spinner is shown through runOnUiThread
         * using this wrapper.
         */
        private inner class ProgressVisibleRunnable internal constructor(private val binding: GiphyItemBinding) : Runnable {
            override fun run() {
                binding.pbGiphyItem.visibility = View.VISIBLE
            }
        }

        private fun bindItem(holder: GiphyItemVH, position: Int) {
            val datum = data[position]
            // Prefers the small fixed-width still for display and the matching small GIF for
            // download.
            var imgStillUrl = datum.images?.fixedWidthSmallStill?.url
            var imgStillFixedSmall = datum.images?.fixedWidthSmall?.url

            // If either URL is missing, both switch to the downsized set: the downsized still for
            // display, and downsizedMedium, then downsizedLarge, for the GIF.
            if (imgStillUrl.isNullOrEmpty() || imgStillFixedSmall.isNullOrEmpty()) {
                imgStillUrl = datum.images?.downsized?.url
                imgStillFixedSmall = datum.images?.downsizedMedium?.url

                if(imgStillFixedSmall.isNullOrEmpty()) {
                    imgStillFixedSmall = datum.images?.downsizedLarge?.url
                }
            }
            if (itemDefaultGiphyImage == -1) {
                GlideImageLoader.loadImage(imgStillUrl, holder.binding.ivGiphy)
            } else {
                GlideImageLoader.loadImageWithDefault(
                        imgStillUrl, holder.binding.ivGiphy,
                        itemDefaultGiphyImage
                )
            }
            val app = BaseApplication.getInstance()
            // The cache key is getFileIndex of the GIF URL, the same key dwnldGif checks and
            // completed stores. This lets an item that was already downloaded show as ready when
            // it is rebound.
            val cached: GiphyCacheB? = app.giphyContextClient.getByIndex(getFileIndex(imgStillFixedSmall))
            // The button and the image do the same thing. observeOn(io) moves the handler off the
            // main thread, so dwnldGif runs on a background thread.
            val click1 = RxView.clicks(holder.binding.btnDwnld).observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
            val click2 = RxView.clicks(holder.binding.ivGiphy).observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
            // Cells are recycled, so each bind sets the button to one state or the other.
            // Otherwise a cell could keep the use label of a previous item.
            if (cached == null) {
                reset(holder.binding)
            } else {
                downloaded(holder.binding, imgStillFixedSmall)
            }
            // Each bind adds two subscriptions to the activity-wide disposable, and these are only
            // cleared in onDestroy.
            compositeDisposible.add(click1.subscribe { dwnldGif(imgStillFixedSmall, holder.binding) })
            compositeDisposible.add(click2.subscribe { dwnldGif(imgStillFixedSmall, holder.binding) })
        }

        /**
         * Appends rather than replaces, and notifying only the new range keeps the cells already
         * shown. For example, 30 items plus a page of 30 notifies positions 30 to 59.
         */
        fun setItemtList(data1: ArrayList<Datum>) {
            val oldSize = data.size
            data.addAll(data1)
            notifyItemRangeInserted(oldSize, data.size - oldSize)
        }

        fun clearList() {
            data.clear()
            // A full change notice fits here because every row is removed.
            notifyDataSetChanged()
        }

        fun setItemBackgroundColor(itemBackgroundColor: Int) {
            this.itemBackgroundColor = itemBackgroundColor
        }

        fun setItemDownloadTextColor(itemDownloadTextColor: Int) {
            this.itemDownloadTextColor = itemDownloadTextColor
        }

        fun setItemDownloadBackgroundColor(itemDownloadBackgroundColor: Int) {
            this.itemDownloadBackgroundColor = itemDownloadBackgroundColor
        }

        fun setItemDownloadedBackgroundColor(itemDownloadedBackgroundColor: Int) {
            this.itemDownloadedBackgroundColor = itemDownloadedBackgroundColor
        }

        /**
         * If the item is already cached, its entry is returned as a Parcelable under the
         * GifExtraKeys result key and the activity closes. Otherwise a download to
         * getFilePath(url) starts, reporting progress at most 100 times.
         */
        private fun dwnldGif(url: String?, binding: GiphyItemBinding) {
            runOnUiThread(ProgressVisibleRunnable(binding))
            IntentUtils.hideKeyboard(this@GiphyActivity)
            val app = BaseApplication.getInstance()
            val cached = app.giphyContextClient.getByIndex(getFileIndex(url))
            if (cached != null) {
                AnalyticsHelper.getInstance().logEventWithParam("GiphyActivity", "use", cached.filename)

                val returningIntent = Intent()
                returningIntent.putExtra(GifExtraKeys.resultExtra(), cached as Parcelable?)
                this@GiphyActivity.setResult(6251, returningIntent)
                finish()
            } else {
                FileDownloader.getImpl().create(url)
                        .setPath(getFilePath(url)).setCallbackProgressTimes(100)
                        .setListener(object : FileDownloadListener() {
                            // The listener toggles the item's spinner: it is shown on start and
                            // progress, and hidden on pending, pause, error and completion. Warn
                            // leaves it as it is.
                            override fun started(task: BaseDownloadTask?) {
                                Logger.logDefault("Started")
                                binding.pbGiphyItem.visibility = View.VISIBLE
                            }

                            override fun warn(task: BaseDownloadTask?) {
                                Logger.logDefault("Warn")
                                Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                            }

                            override fun completed(task: BaseDownloadTask?) {
                                Logger.logDefault("Completed")
                                Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                                binding.pbGiphyItem.visibility = View.GONE
                                // The entry stores the task's url, path and filename along with
                                // the same URL-derived key that bindItem and dwnldGif look up. The
                                // next click on this item therefore returns it instead of
                                // downloading again.
                                val giphyCacheB = GiphyCacheB(task?.url, task?.path, task?.filename)
                                giphyCacheB.url_index = getFileIndex(task?.url)
                                giphyCacheB.service = GiphyCacheDB.getGiphyService()
                                val app = BaseApplication.getInstance()
                                app.giphyContextClient.insert(giphyCacheB)
                                downloaded(binding, task?.url)
                                AnalyticsHelper.getInstance().logEventWithParam("GiphyActivity", "downloaded", giphyCacheB.filename)
                            }

                            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                Logger.logDefault("Pending")
                                Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                                Logger.logDefault("$soFarBytes/$totalBytes")
                                binding.pbGiphyItem.visibility = View.GONE
                            }

                            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                                Logger.logDefault("Error")
                                Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                                Logger.logDefault(e?.message)
                                binding.pbGiphyItem.visibility = View.GONE
                            }

                            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                Logger.logDefault("Progress")
                                Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                                Logger.logDefault("$soFarBytes/$totalBytes")
                                binding.pbGiphyItem.visibility = View.VISIBLE
                            }

                            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                Logger.logDefault("Paused")
                                Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                                Logger.logDefault("$soFarBytes/$totalBytes")
                                binding.pbGiphyItem.visibility = View.GONE
                            }
                        }).start()
            }
        }

        private fun downloaded(binding: GiphyItemBinding, url: String?) {
            // Without a config the colours stay at -1 and are not applied; with one, a text colour
            // of -1 is white, so it goes with the background.
            if (itemDownloadedBackgroundColor != -1) {
                binding.btnDwnld.setBackgroundColor(itemDownloadedBackgroundColor)
                binding.btnDwnld.setTextColor(itemDownloadTextColor)
            }
            // Turns the button into the use label and plays the GIF from its URL in place of the
            // still.
            binding.btnDwnld.text = context.resources.getString(R.string.use)
            GlideImageLoader.loadImageAsGif(url,binding.ivGiphy)
        }

        /**
         * Puts a recycled cell back into the download state. The text colour is only set together
         * with a configured background.
         */
        private fun reset(binding: GiphyItemBinding) {
            if (itemDownloadBackgroundColor != -1) {
                binding.btnDwnld.setBackgroundColor(itemDownloadBackgroundColor)
                binding.btnDwnld.setTextColor(itemDownloadTextColor)
            }
            binding.btnDwnld.text = context.resources.getString(R.string.dwnld)
        }

        fun setDefaltGiphyImage(giphyDefaultImage: Int) {
            this.itemDefaultGiphyImage = giphyDefaultImage
        }

        inner class GiphyItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = DataBindingUtil.bind<GiphyItemBinding>(itemView)
        }

    }
    /**
     * Returns the second-to-last path segment. For a path of /media/abc/200w.gif the segments are
     * media, abc and 200w.gif, which gives abc. With fewer than two segments the index is negative
     * and the lookup throws.
     */
    private fun getFileIndex(url: String?): String {
        val uri = Uri.parse(url)
        val list = uri.pathSegments
        return list[list.size - 2]
    }

    private fun getFilePath(url: String?): String {
        // The target is filesDir/giphy/ plus the MD5 of the URL, an underscore and the
        // URL's last path name. The prefix keeps same-named files from different URLs apart on
        // disk.
        return BaseApplication.getInstance().filesDir.path + "/giphy/" + FileDownloadUtils.md5(url) + "_" + File(url).name
    }

    override fun onDestroy() {
        // Running downloads are paused, the giphy client's requests are disposed, and all Rx
        // subscriptions, for both text and clicks, are cleared. This keeps callbacks from reaching
        // the destroyed views.
        FileDownloader.getImpl().pauseAll()
        super.onDestroy()
        val retrofitWrapper = BaseApplication.getInstance().giphyClient
        retrofitWrapper.disposeNetworkRequests()
        compositeDisposible.clear()
    }

    override fun onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivity")
        super.onResume()
    }

    override fun onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivity")
        super.onStart()
    }
}
