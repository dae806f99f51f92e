/*
 * Lists the app's .txt log files, reusing a layout whose search field and suggestion list are
 * hidden. onCreate builds a LogAdapter from loadLogFiles, hands it the optional "content" intent
 * extra, then attaches it. If the logs folder can't be listed, a toast asks for storage permission
 * and the activity finishes.
 */
package com.pribelio.kruso.lib.log

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.pribelio.kruso.R
import com.pribelio.KrusoApp
import com.pribelio.kruso.lib.utils.ToastUtils
import java.io.File
import java.io.FilenameFilter
import java.util.Collections

class LoggerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giphy)

        val searchText = findViewById<AppCompatEditText>(R.id.appCompatEditText)
        searchText.setVisibility(View.GONE)
        val recyclerViewSearchSuggestion = findViewById<RecyclerView>(R.id.rv_serachSuggestion)
        recyclerViewSearchSuggestion.setVisibility(View.GONE)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val logAdapter = LogAdapter(loadLogFiles())

        val launchIntent = intent
        if (launchIntent != null) {
            val content = launchIntent.getStringExtra("content")
            logAdapter.setContent(content)
        }

        val recyclerViewContainer = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerViewContainer.adapter = logAdapter
    }

    private fun loadLogFiles(): ArrayList<LogFile> {
        val pb = findViewById<ProgressBar>(R.id.pb)
        // The bar is shown and hidden within one synchronous call on the main thread.
        pb.setVisibility(View.VISIBLE)

        val videoEditor = KrusoApp.getInstance()
        val mPath = videoEditor.getSavePath() + "/logs/"

        val directory = File(mPath)

        val logFiles = ArrayList<LogFile>()
        try {
            // listFiles returns null if the folder is missing or can't be read; the !! below then
            // throws, and the catch turns that into the toast.
            val files = directory.listFiles(TxtFileFilter)

            for (file in files!!) {
                val name = file.name
                val path = file.absolutePath
                logFiles.add(LogFile(name, path))
            }
        } catch (e: Exception) {
            ToastUtils.showToast(this@LoggerActivity, "Give Storage Permission")
            // finish does not stop this method: the empty or partial list is still sorted and
            // returned, and onCreate still sets the adapter.
            finish()
        }

        val pb1 = findViewById<ProgressBar>(R.id.pb)
        pb1.setVisibility(View.GONE)
        // Reverses LogFileComparator's order.
        Collections.sort(logFiles, Collections.reverseOrder(LogFileComparator()))
        return logFiles
    }

    private object TxtFileFilter : FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            // The match is case-sensitive, so names ending in .TXT are skipped.
            return filename.endsWith(".txt")
        }
    }
}
