/*
 * A view whose layout width and height are set to the size a video is shown at, so it can lie over
 * that video.
 */
package com.pribelio.kruso.multiplevideoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The layer over a video that takes the video's shown size. */
class MultiTouchView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun setContentSize(width: Float, height: Float) {
        // Only an existing layout params object is changed, with floats cut toward zero (1079.9
        // becomes 1079); with none set, nothing happens.
        layoutParams = layoutParams?.apply {
            this.width = width.toInt()
            this.height = height.toInt()
        }
    }
}
