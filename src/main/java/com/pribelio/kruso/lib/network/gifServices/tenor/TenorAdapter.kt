/*
 * Shows Tenor search results in a RecyclerView, one row per result, each with a preview and a
 * download-or-use button. Binding a row takes the URLs from the result's first media entry and
 * loads the preview. It then looks the download URL up in the shared cache database to pick the
 * button state. A click on the button or the preview goes to dwnldGif. A cached GIF is handed back
 * to the hosting Activity, which then finishes; an uncached one is downloaded with FileDownloader,
 * recorded in the cache, and its row is switched to the downloaded state. The colour setters only
 * affect rows created or bound after they are called.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.pribelio.kruso.R
import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.kruso.lib.analytics.AnalyticsHelper
import com.pribelio.kruso.lib.databinding.GiphyItemBinding
import com.pribelio.kruso.lib.logging.Logger
import com.pribelio.kruso.lib.network.GlideImageLoader
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheB
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheDB
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.Result
import com.pribelio.kruso.lib.utils.KeyboardUtils
import com.pribelio.kruso.lib.utils.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The context must be an Activity, because dwnldGif casts it to set a result, finish, hide the
 * keyboard and post to the UI thread. Click subscriptions go into compositeDisposable and are
 * released only when the caller clears or disposes it.
 */
class TenorAdapter(val context: Context, val compositeDisposable: CompositeDisposable) : RecyclerView.Adapter<TenorAdapter.GiphyItemVH>() {

    /**
     * -1 marks each option as unset, so an opaque white colour (0xFFFFFFFF, which equals -1)
     * cannot be chosen through these setters.
     */
    private var itemBackgroundColor = -1
    private var itemDownloadTextColor = -1
    private var itemDownloadBackgroundColor = -1
    private var itemDownloadedBackgroundColor = -1
    private var itemDefaultGiphyImage = -1

    /**
     * Grows through setItemtList and empties through clearList; positions in the adapter are
     * indexes into this list.
     */
    var data = ArrayList<Result>()


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): GiphyItemVH {
        val itemView = ViewUtils.inflateLayout(context, R.layout.giphy_item, null)
        val itemVH = GiphyItemVH(itemView)
        // Colours are applied once, when the holder is created, so recycled holders keep whatever
        // was set at that time.
        if (itemBackgroundColor != -1) {
            itemVH.binding.giphyItemContainer.setBackgroundColor(itemBackgroundColor)
        }
        if (itemDownloadTextColor != -1) {
            itemVH.binding.btnDwnld.setTextColor(itemDownloadTextColor)
        }
        if (itemDownloadBackgroundColor != -1) {
            itemVH.binding.btnDwnld.setBackgroundColor(itemDownloadBackgroundColor)
        }
        return itemVH
    }

    override fun onBindViewHolder(holder: GiphyItemVH, position: Int) {
        val result = data.get(position)
        // Each result needs at least one media entry; only the first is used.
        val media = result.media[0]
        // The nano format feeds the preview image, and the tiny format is what gets downloaded and
        // cached.
        var gifUrl= media?.nanogif?.url
        var downloadUrl= media?.tinygif?.url

        // Fall back to the larger formats when the small ones are missing
        if (gifUrl.isNullOrEmpty() || downloadUrl.isNullOrEmpty()) {
            // Both URLs are replaced together. For example, a present nanogif with an empty
            // tinygif still ends with the preview from mediumgif and the download from gif.
            gifUrl = media?.mediumgif?.url
            downloadUrl = media?.gif?.url
        }


        if (itemDefaultGiphyImage==-1){
            GlideImageLoader.loadImage(gifUrl, holder.binding.ivGiphyItem)
        }else{
            GlideImageLoader.loadImageWithDefault(gifUrl, holder.binding.ivGiphyItem, itemDefaultGiphyImage)
        }

        val giphyCacheDB = BaseApplication.getInstance().giphyContextClient

        // The lookup key is the download URL's second-to-last path segment, the same key
        // completed() stores, so finished downloads are recognised on later binds.
        val cachedGiphy = giphyCacheDB.getByIndex(getFileIndex(downloadUrl))

        // Clicks are delivered on the io scheduler, so dwnldGif runs off the main thread. That is
        // why it posts the progress-bar change through runOnUiThread. Subscribing on the main
        // thread is required by RxView.
        val downloadObservable = RxView.clicks(holder.binding.btnDwnld).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread())
        val giphyPreviewObservable = RxView.clicks(holder.binding.ivGiphyItem).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread())
        if (cachedGiphy == null) {
            // The state is set on every bind because a recycled holder may still show "use" from
            // its previous item.
            reset(holder.binding)
        } else {
            downloaded(holder.binding, downloadUrl)
        }

        // Each bind adds fresh subscriptions for the holder's current downloadUrl.
        compositeDisposable.add(downloadObservable.subscribe {
            dwnldGif(downloadUrl, holder.binding)
        })
        // A tap on the preview behaves exactly like a tap on the button.
        compositeDisposable.add(giphyPreviewObservable.subscribe {
            dwnldGif(downloadUrl, holder.binding)
        })

    }

    /**
     * Appends instead of replacing. For example, with 20 items held, adding 10 calls
     * notifyItemRangeInserted(20, 10).
     */
    fun setItemtList(data: ArrayList<Result>) {
        val positionStart = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(positionStart, data.size)
    }

    fun clearList() {
        this.data.clear()
        notifyDataSetChanged()
    }

    /**
     * Only stores the value; it is read when holders are created or when a row is bound.
     */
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
     * Checks the cache again at click time, because a download may have finished since the row was
     * bound. A cached entry is returned as a Parcelable extra under the result key with result
     * code 7251, and the Activity finishes. Otherwise the file is downloaded into the path from
     * getFilePath.
     */
    private fun dwnldGif(url: String?, itemBinding: GiphyItemBinding) {

        (context as Activity).runOnUiThread { itemBinding.pbGiphyItem.visibility = View.VISIBLE }
        KeyboardUtils.hideKeyboard(context as Activity)
        val giphyDb = BaseApplication.getInstance().giphyContextClient
        val cached = giphyDb.getByIndex(getFileIndex(url))
        if (cached != null) {
            AnalyticsHelper.getInstance().logEventWithParam("TenorActivity", "use", cached.filename)
            val intent = Intent()
            intent.putExtra(GifExtraKeys.getResultKey(), cached as Parcelable)
            (context as Activity).setResult(7251, intent)
            (context as Activity).finish()
        } else {

            // setCallbackProgressTimes(100) caps how many progress callbacks FileDownloader sends
            // for this task.
            FileDownloader.getImpl().create(url)
                    .setPath(getFilePath(url))
                    .setCallbackProgressTimes(100)
                    .setListener(object : FileDownloadListener() {
                        // The progress bar is shown in started and progress, and hidden in
                        // pending, paused, error and completed. Warn leaves it untouched.
                        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            Logger.logDefault("Pending")
                            Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                            Logger.logDefault(soFarBytes.toString() + "/" + totalBytes.toString())
                            itemBinding.pbGiphyItem.visibility = View.GONE
                        }

                        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            Logger.logDefault("Progress")
                            Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                            Logger.logDefault(soFarBytes.toString() + "/" + totalBytes.toString())
                            itemBinding.pbGiphyItem.visibility = View.VISIBLE
                        }

                        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                            Logger.logDefault("Paused")
                            Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                            Logger.logDefault(soFarBytes.toString() + "/" + totalBytes.toString())
                            itemBinding.pbGiphyItem.visibility = View.GONE
                        }

                        override fun warn(task: BaseDownloadTask?) {
                            Logger.logDefault("Warn")
                            Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                        }

                        override fun started(task: BaseDownloadTask?) {
                            Logger.logDefault("Started")
                            itemBinding.pbGiphyItem.visibility = View.VISIBLE
                        }

                        override fun error(task: BaseDownloadTask?, e: Throwable?) {
                            Logger.logDefault("Error")
                            Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                            Logger.logDefault(e?.message)
                            itemBinding.pbGiphyItem.visibility = View.GONE
                        }

                        // Stores the URL, path and filename under the same URL index used for
                        // lookups, tagged with the Tenor service. It then shows the row as
                        // downloaded, so the next tap takes the cached branch.
                        override fun completed(task: BaseDownloadTask?) {
                            Logger.logDefault("Completed")
                            Logger.logDefault(task?.filename + " " + task?.id + " " + task?.url + " " + task?.path)
                            itemBinding.pbGiphyItem.visibility = View.GONE
                            val cacheDB = GiphyCacheB(task?.url, task?.path, task?.filename)
                            cacheDB.url_index = getFileIndex(task?.url)
                            cacheDB.service = GiphyCacheDB.getTenorService()
                            BaseApplication.getInstance().giphyContextClient.insert(cacheDB)
                            downloaded(itemBinding, task?.url)
                            AnalyticsHelper.getInstance().logEventWithParam("TenorActivity", "downloaded", cacheDB.filename)
                        }

                    }).start()
        }

    }

    /**
     * Shows the "use" label and replaces the still preview with the animated GIF from the download
     * URL.
     */
    private fun downloaded(itemBinding: GiphyItemBinding, gifUrl: String?) {
        // Without a config the colours stay at -1 and are not applied; with one, a text colour of
        // -1 is white, so it goes with the background.
        if (itemDownloadedBackgroundColor != -1) {
            itemBinding.btnDwnld.setBackgroundColor(itemDownloadedBackgroundColor)
            itemBinding.btnDwnld.setTextColor(itemDownloadTextColor)
        }
        itemBinding.btnDwnld.setText(context.resources.getString(R.string.use))
        GlideImageLoader.loadImageAsGif(gifUrl, itemBinding.ivGiphyItem)
    }


    /**
     * Restores the download label, and the download colours when they are configured.
     */
    private fun reset(itemBinding: GiphyItemBinding) {
        if (itemDownloadBackgroundColor != -1) {
            itemBinding.btnDwnld.setBackgroundColor(itemDownloadBackgroundColor)
            itemBinding.btnDwnld.setTextColor(itemDownloadTextColor)
        }
        itemBinding.btnDwnld.setText(context.resources.getString(R.string.dwnld))
    }

    fun setDefaltGiphyImage(giphyDefaultImage: Int) {
        itemDefaultGiphyImage = giphyDefaultImage
    }

    /**
     * Needs at least two path segments. For a URL whose path is /abc123/tinygif.gif, the segments
     * are [abc123, tinygif.gif] and the result is "abc123".
     */
    private fun getFileIndex(url: String?): String? {
        val uri = Uri.parse(url)
        val segments = uri.pathSegments
        return segments[segments.size - 2]
    }

    /**
     * Builds filesDir/tenor/<md5 of full URL>_<text after the last slash>. A URL ending in
     * /abc123/tinygif.gif becomes …/tenor/<md5>_tinygif.gif, so equal file names from different
     * results do not collide.
     */
    private fun getFilePath(url: String?): String? {
        val context = BaseApplication.getInstance()
        val rootPath = context.filesDir
        return rootPath.path + "/tenor/" + FileDownloadUtils.md5(url) + "_" + File(url).name
    }

    inner class GiphyItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding comes from DataBindingUtil.bind on the inflated giphy_item view; every row
         * access goes through it.
         */
        val binding = DataBindingUtil.bind<GiphyItemBinding>(itemView)
    }
}
