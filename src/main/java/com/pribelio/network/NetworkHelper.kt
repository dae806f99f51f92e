/*
 * Small static helpers: loadImage hands the url to Glide for the view, and getDownloadToken always
 * returns null.
 */
package com.pribelio.network

import android.widget.ImageView
import com.bumptech.glide.Glide

object NetworkHelper {

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** The token the shop's downloads send; the shop server asks for none. */
    @JvmStatic
    fun getDownloadToken(): String? = null
}
