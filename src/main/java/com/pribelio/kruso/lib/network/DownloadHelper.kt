/*
 * download turns each url-to-path entry into its own okdownload task. It queues each one through a
 * single UnifiedListenerManager shared by all instances, so a later screen can find the same task
 * and attach a listener again. The static helpers build tasks from a file path and ask okdownload
 * whether an equal task is already queued or running.
 */
package com.pribelio.kruso.lib.network

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.UnifiedListenerManager
import java.io.File

/** Downloads files with okdownload; a screen can listen again to a download it started before. */
class DownloadHelper {

    /** Downloads each link (url to file path), sending the token when there is one. */
    fun download(listener: DownloadListener, links: HashMap<String, String>, token: String?) {
        for ((url, path) in links) {
            val builder = createTaskBuilder(url, path)
            token?.let { builder.addHeader("Authorization", it) }
            listenerManager.enqueueTaskWithUnifiedListener(builder.build(), listener)
        }
    }

    companion object {
        private val listenerManager = UnifiedListenerManager()

        @JvmStatic
        fun createTaskBuilder(url: String, path: String): DownloadTask.Builder =
            File(path).let { DownloadTask.Builder(url, it.parentFile).setFilename(it.name) }

        @JvmStatic
        fun isDownloading(task: DownloadTask) = StatusUtil.isSameTaskPendingOrRunning(task)

        @JvmStatic
        fun findSameTask(task: DownloadTask): DownloadTask? = OkDownload.with().downloadDispatcher().findSameTask(task)

        @JvmStatic
        fun getListenerManager() = listenerManager
    }
}
