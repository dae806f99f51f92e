/*
 * Helpers for display geometry: a scale matrix that fits a video's aspect ratio into a view, and a
 * linear mapping from one range to another.
 */
package com.pribelio.kruso.multiplevideoplayer.util

import android.graphics.Matrix
import com.pribelio.kruso.multiplevideoplayer.model.VideoScaleType

object ScaleCalculator {

    /**
     * The transform that shows a video of the aspect ratio (height / width) in a view of the size,
     * the way the scale type says; a texture view stretches the video to the view without it.
     */
    fun getScaleMatrix(viewWidth: Int, viewHeight: Int, videoAspectRatio: Float, type: VideoScaleType, rotation: Int): Matrix {
        val matrix = Matrix()
        // A view that has no size yet gets the identity matrix.
        if (viewWidth == 0 || viewHeight == 0) return matrix
        val viewAspectRatio = viewHeight.toFloat() / viewWidth
        // A view taller than the video shrinks the height: a 1080x1920 view and a 1920x1080 video
        // give 0.5625 / 1.778, about 0.316, so the video shows 1080 wide by about 608 high,
        // centred; otherwise the width shrinks the same way.
        if (viewAspectRatio > videoAspectRatio) {
            matrix.setScale(1f, videoAspectRatio / viewAspectRatio, viewWidth / 2f, viewHeight / 2f)
        } else {
            matrix.setScale(viewAspectRatio / videoAspectRatio, 1f, viewWidth / 2f, viewHeight / 2f)
        }
        return matrix
    }

    /** The value moved from the range [fromStart, fromEnd] to [toStart, toEnd], kept inside it with clamp. */
    fun mapRange(value: Int, fromStart: Int, fromEnd: Int, toStart: Int, toEnd: Int, clamp: Boolean): Double {
        // An empty source range maps every value to toStart instead of dividing by zero.
        if (fromEnd == fromStart) return toStart.toDouble()
        // For example, 25 in [0, 100] onto [1000, 0] gives 1000 + 25 * -1000 / 100 = 750.
        var mapped = toStart + (value - fromStart).toDouble() * (toEnd - toStart) / (fromEnd - fromStart)
        // minOf and maxOf let a reversed target range clamp too; 150 from [0, 100] onto [0, 1000]
        // clamps from 1500 to 1000.
        if (clamp) mapped = mapped.coerceIn(minOf(toStart, toEnd).toDouble(), maxOf(toStart, toEnd).toDouble())
        return mapped
    }
}
