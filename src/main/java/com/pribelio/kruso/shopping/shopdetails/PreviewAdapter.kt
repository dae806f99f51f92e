package com.pribelio.kruso.shopping.shopdetails

import android.content.Context
import android.media.MediaPlayer
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pribelio.kruso.R
import com.pribelio.kruso.shopping.models.ShopListItems
import com.pribelio.network.NetworkHelper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A bundle's content under a header: its preview images (view type 0) or its songs (view type
 * 1), a tap on a song playing or pausing it. Taps on images come out of positionClicks().
 */
class PreviewAdapter(private val context: Context, private val items: ArrayList<ShopListItems>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var header: View? = null
    private var itemType = 0
    private val clicks = PublishSubject.create<Int>()
    private var player: MediaPlayer? = null
    private var playing: String? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setHeader(header: View, recyclerView: RecyclerView) {
        this.header = header
    }

    fun setViewType(type: Int) {
        itemType = type
    }

    fun positionClicks(): Observable<Int> = clicks

    fun pausePlayback() {
        player?.release()
        player = null
        playing = null
    }

    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) -1 else itemType

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return Holder(when (viewType) {
            -1 -> header!!
            0 -> inflater.inflate(R.layout.item_preview_image, parent, false)
            else -> inflater.inflate(R.layout.item_preview_music, parent, false)
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (position == 0) return
        val item = items[position - 1]
        val view = holder!!.itemView
        if (itemType == 0) {
            NetworkHelper.loadImage(view as ImageView, item.url)
            view.setOnClickListener { clicks.onNext(position - 1) }
        } else {
            view.findViewById<TextView>(R.id.music_name).text = item.name
            view.findViewById<TextView>(R.id.music_artist).text = item.artist
            view.setOnClickListener { toggle(item.url) }
        }
    }

    private fun toggle(url: String?) {
        val same = url == playing
        pausePlayback()
        if (same || url == null) return
        playing = url
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }
}
