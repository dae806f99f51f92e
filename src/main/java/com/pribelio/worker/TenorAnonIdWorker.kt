/*
 * Requests an anonymous id from the Tenor status API and stores it in preferences under "anonid".
 * doWork starts giveAnonId and returns success, so the worker's Result does not depend on the
 * response.
 */
package com.pribelio.worker

import android.content.Context
import android.text.TextUtils

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.kruso.lib.analytics.AnalyticsTracker
import com.pribelio.kruso.lib.log.Logger
import com.pribelio.kruso.lib.network.Retrofit2Wrapper
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.TenorStatus2
import com.pribelio.kruso.lib.utils.PreferenceHelper

class TenorAnonIdWorker(ctxt : Context, workerParams: WorkerParameters) : Worker(ctxt, workerParams) {
    private var tag = javaClass.simpleName
    override fun doWork(): Result {
        Logger.log("$tag doWork Called")
        val tenorService = BaseApplication.getInstance().tenorClient.tenorStatus2API
        tenorService.giveAnonId(object : Retrofit2Wrapper.IRetrofit2Response<TenorStatus2> {
            override fun success(response: TenorStatus2) {
                try {
                    // TextUtils.isEmpty treats null and "" alike, so an empty id is not stored and
                    // any saved value stays.
                    if (!TextUtils.isEmpty(response.anonId)) {
                        PreferenceHelper.putString2("anonid", response.anonId)
                    }
                } catch (e: Exception) {
                    AnalyticsTracker.getInstance().logEvent(tag, "Crash", "tenor anonid")
                    e.printStackTrace()
                }
                Logger.log("$tag - success")
            }

            // A request failure is only logged, and the work result stays success.
            override fun failure(t: Throwable) {
                Logger.log("$tag - failure ${t.message}")
            }
        })
        return Result.success()
    }
}
