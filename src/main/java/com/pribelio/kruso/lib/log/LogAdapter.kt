/*
 * Shows one TextView row per log file and keeps at most one file open at a time, through the
 * content name. A tap calls setContent, which rebinds every row, so the old open row closes and
 * the new one reads its file.
 */
package com.pribelio.kruso.lib.log

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/** Lists the log files by name; the one named by the content shows its text too, and a tap opens or closes a file. */
class LogAdapter(private val logFiles: ArrayList<LogFile>) : RecyclerView.Adapter<LogAdapter.ViewHolder>() {

    private var content: String? = null

    fun setContent(content: String?) {
        this.content = content
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = TextView(parent!!.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setPadding(32, 24, 32, 24)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val logFile = logFiles[position]
        val open = logFile.name == content
        // The file is read again each time its open row binds, so reopening it shows lines
        // appended since.
        holder!!.text.text = if (open) logFile.name + "\n\n" + File(logFile.path).readText() else logFile.name
        // Tapping the open row passes null and closes it; tapping another row replaces the single
        // stored name.
        holder.text.setOnClickListener { setContent(if (open) null else logFile.name) }
    }

    override fun getItemCount() = logFiles.size

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
