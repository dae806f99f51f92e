/*
 * Shows a just-recorded screen capture next to an ad and lets the user close, delete or edit it.
 * onCreate reads the file path and notification id from the launching intent, fills the ad slot
 * and loads a preview image from that path. The click handlers then act on the same path, and
 * onDestroy releases ads under the key that the banner branch loads with.
 */
package com.pribelio.kruso.screenrecorder

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.support.v4.app.NotificationManagerCompat
import android.databinding.DataBindingUtil
import com.pribelio.KrusoApp
import com.pribelio.kruso.BaseActivity
import com.pribelio.kruso.R
import com.pribelio.kruso.dash.Operation
import com.pribelio.kruso.databinding.ShowRecordedBinding
import com.pribelio.kruso.editvid.VidEditActivity
import com.pribelio.kruso.lib.log.Logger
import com.pribelio.kruso.lib.utils.ImageLoader
import com.pribelio.kruso.videolib.VideoListHelper
import com.pribelio.kruso.videolib.beans.VideoListB
import com.pribelio.marketing.AdLoadParams
import java.io.File

class ShowRecordedActivity : BaseActivity() {
    /**
     * Taken from the "extra-output-file" extra and null when the intent lacks it, in which case
     * onDelete does nothing.
     */
    private var recordedFilePath: String? = null
    /**
     * Falls back to 0 when the intent carries no "extra-notification-id".
     */
    private var notificationId: Int = 0
    private var binding: ShowRecordedBinding? = null
    private val tag: String = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ShowRecordedBinding>(this, R.layout.activity_show_recorded)
        recordedFilePath = intent.getStringExtra("extra-output-file")
        notificationId = intent.getIntExtra("extra-notification-id", 0)

        val adLoadParams = AdLoadParams<Any>()
        val fbNativeAds = KrusoApp.getInstance().ads.nativeAdList
        val startNativeAds = KrusoApp.getInstance().ads.nativeStartAppList

        // The ad is picked by fallback: the first entry of the first native list if it has any,
        // else the first entry of the second list, else a banner sized by the configured
        // entitlements height.
        if (fbNativeAds.size >= 1) {
            KrusoApp.getAdManager(false).loadNativeAd(binding!!.incFbnativeAd2.nativeAdUnit, fbNativeAds[0], 0, adLoadParams) {
                // The ad unit is made visible only when the load callback runs.
                binding!!.incFbnativeAd2.nativeAdUnit.visibility = View.VISIBLE
                Logger.logInfo(tag, "Facebook Loaded")
            }
        } else if (startNativeAds.size >= 1) {
            KrusoApp.getAdManager(false).loadNativeAd(binding!!.incFbnativeAd2.nativeAdUnit, startNativeAds[0], 0, adLoadParams) {
                binding!!.incFbnativeAd2.nativeAdUnit.visibility = View.VISIBLE
                Logger.logInfo(tag, "StartApp Loaded")
            }
        } else {
            KrusoApp.getAdManager(false).loadBanner("screenRecorder",
                    binding!!.incFbnativeAd2.nativeAdUnit, KrusoApp.getAppConfig().entitlements.height!!)
        }
        val im = findViewById<ImageView>(R.id.image)
        ImageLoader.with(this).asBitmap().load(intent.getStringExtra("extra-output-file")).into(im)
    }

    fun onBackgroundClicked(view: View) {
        finish()
    }

    fun onClose(view: View) {
        finish()
    }

    fun onDelete(view: View) {
        // Without a path the method returns before cancelling the notification or finishing, so
        // the screen stays open.
        val path = recordedFilePath ?: return
        val recordedFile = File(path)
        if (recordedFile.exists()) {
            recordedFile.delete()
        }

        // The notification is cancelled whether or not the file existed.
        cancelNotification()
        finish()
    }

    /**
     * Cancels the notification whose id came with the intent.
     */
    protected fun cancelNotification() {
        val nm = NotificationManagerCompat.from(this)
        nm.cancel(notificationId)
    }


    fun onEdit(view: View) {
        // The single recording is wrapped in a one-item video list, sent as "vidList" together
        // with the edit operation label under "ops".
        val vids = VideoListB()
        VideoListHelper.addVideo(vids, recordedFilePath)
        val intent = Intent(this, VidEditActivity::class.java)
        intent.putExtra("vidList", vids)
        intent.putExtra("ops", Operation.EDIT.label)
        startActivity(intent)
        // Finishing takes this screen off the back stack, so going back from the editor skips it.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same "screenRecorder" key that onCreate passes to loadBanner.
        KrusoApp.releaseAds("screenRecorder")
    }

    companion object {}
}
