/*
 * Runs one NetworkSync task in the background, chosen by the integer "TASK" in the worker's input
 * data.
 */
package com.pribelio.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pribelio.kruso.lib.log.Logger
import com.pribelio.network.api.NetworkSync

class NetworkWorker(ctxt: Context, workerParams: WorkerParameters) : Worker(ctxt, workerParams) {
    private var tag = javaClass.simpleName
    override fun doWork(): Result {
        val taskNum = inputData.getInt("TASK", 0)
        Logger.log("$tag doWork Called $taskNum")
        // A missing key reads as 0, and any number other than 1, 3 or 4 runs nothing, yet success
        // is still returned.
        when (taskNum) {
            1 -> NetworkSync.runTaskOne()
            3 -> NetworkSync.runTaskThree()
            4 -> NetworkSync.runTaskFour()
        }
        return Result.success()
    }
}
