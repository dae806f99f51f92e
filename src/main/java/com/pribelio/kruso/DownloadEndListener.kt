package com.pribelio.kruso

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.listener.DownloadListener2

/** A download listener that hears only how a download ended. */
abstract class DownloadEndListener : DownloadListener2() {
    override fun taskStart(task: DownloadTask) {}
}
