/*
 * Uploads today's retention records as a JSON array. doWork loads the records for the current
 * local date, formatted dd-MM-yyyy, and passes them to submitRetention, which posts the JSON from
 * buildRetentionJson through NetworkSync. On a success callback, each sent record is saved with
 * count 1. The date is then queried again, and any records still returned are submitted the same
 * way after two seconds.
 */
package com.pribelio.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pribelio.KrusoApp
import com.pribelio.kruso.lib.log.Logger
import com.pribelio.kruso.lib.utils.DateUtils
import com.pribelio.marketing.retention.Retention
import com.pribelio.network.api.NetworkSync
import com.pribelio.network.api.SubmitCallback

import org.json.JSONArray
import org.json.JSONObject

class RetentionWorker(ctxt: Context, workerParams: WorkerParameters) : Worker(ctxt, workerParams) {
    private val tag = this::class.simpleName
    override fun doWork(): Result {
        Logger.log(tag, "doWork Called")
        try {
            val date = DateUtils.formatLocalTime(System.currentTimeMillis(), "dd-MM-yyyy")
            val dao = KrusoApp.getInstance().getDatabase().retentionStore()
            val dataList = dao.getRetentionsFor(date)
            Logger.log(tag, "worker dataSize: ${dataList.size}")
            if (dataList.isNotEmpty()) {
                submitRetention(dataList)
            } else {
                return Result.success()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
        return Result.success()
    }

    private fun submitRetention(dataList: List<Retention>) {
        NetworkSync.submitJson(applicationContext, buildRetentionJson(dataList as ArrayList<Retention>), object : SubmitCallback{
            override fun onFailure(t: Throwable) {
                Logger.log("submitRetention failed")
            }

            override fun onSuccess() {
                Logger.log("submitRetention successful")
                // Records are written one at a time, with a 300 ms pause after each, on whatever
                // thread runs the callback.
                dataList.forEach {
                    it.count = 1
                    KrusoApp.getInstance().getDatabase().retentionStore().updateRetention(it)
                    Thread.sleep(300)
                }
                try {
                    val date = DateUtils.formatLocalTime(System.currentTimeMillis(), "dd-MM-yyyy")
                    val dao = KrusoApp.getInstance().getDatabase().retentionStore()
                    val dataList = dao.getRetentionsFor(date)
                    if (dataList.isNotEmpty()) {
                        Thread.sleep(2000)
                        submitRetention(dataList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    private fun buildRetentionJson(data: ArrayList<Retention>): String {
        val jsonArray = JSONArray()
        // Only count and lastOpen are sent, so two records give an array of two objects, each
        // holding just "count" and "last_open".
        data.forEach {
            val jObj = JSONObject()
            jObj.put("count", it.count)
            jObj.put("last_open", it.lastOpen)
            jsonArray.put(jObj)
        }
        val json = jsonArray.toString()
        return json
    }
}
