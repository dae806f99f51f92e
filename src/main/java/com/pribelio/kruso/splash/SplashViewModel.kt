/*
 * Runs splash startup: onCreate records the start time and, unless the app reports loading as
 * paused, resets sticker assets on a background runnable and then sets hasDone; otherwise it
 * finishes the hosting Activity. onResume notifies remote config of a version change and onPause
 * clears pending handler callbacks.
 */
package com.pribelio.kruso.splash

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.pribelio.KrusoApp
import com.pribelio.kruso.lib.firebase.RemoteConfigFB
import com.pribelio.kruso.lib.utils.IntentUtils

class SplashViewModel(private val context: Context) {

    private var startTime: Long = 0
    private val THRESHOLD_IN_MILLIS: Int = 3000
    var hasDone: Boolean = false
    private val handler = Handler()

    fun onCreate() {
        startTime = System.currentTimeMillis()
        if (!KrusoApp.getInstance().isLoadingPaused) {
            IntentUtils.runInBackground(object : Runnable {
                override fun run() {
                    KrusoApp.getInstance().resetStickerAssets()
                    hasDone = true
                }
            })

        } else {
            (context as Activity).finish()
        }
    }

    fun onResume() {
        RemoteConfigFB.notifyVersionChanged()
    }

    fun onPause() {
        handler.removeCallbacksAndMessages(null)
    }
}
