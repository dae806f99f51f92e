/*
 * Builds a Glide bitmap request for the middle frame of a video; the caller still starts it with
 * into or submit.
 */
package com.pribelio.kruso.lib.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/**
 * Video thumbnails with Glide: the frame in the middle of a video of the given length.
 */
object GlideThumbnailHelper {
    /**
     * frameOf takes microseconds, and 1000L makes the math Long, so 10000 ms gives 5,000,000
     * without Int overflow.
     */
    fun decodeVideo(context: Context, path: String, durationMs: Int): RequestBuilder<Bitmap> =
        Glide.with(context).asBitmap().load(path).apply(RequestOptions.frameOf(durationMs * 1000L / 2))
}
