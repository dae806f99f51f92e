/*
 * Given one drawable per tab, animateToPosition cross-fades from what is showing to that tab's
 * drawable over 300 ms.
 */
package com.pribelio.kruso.template.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.support.design.widget.AppBarLayout
import android.util.AttributeSet

/** An app bar whose background fades to the gradient of the tab shown. */
class GradientAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    private var gradients: Array<Drawable> = emptyArray()

    fun setAnimationBackgroundGradients(gradients: Array<Drawable>) {
        this.gradients = gradients
    }

    fun animateToPosition(position: Int) {
        // An out-of-range position does nothing.
        val next = gradients.getOrNull(position) ?: return
        // When a fade is already in place, its end layer is taken as the current image, so fades
        // chain without nesting TransitionDrawables.
        val current = (background as? TransitionDrawable)?.getDrawable(1) ?: background
        if (current == null) {
            background = next
        } else {
            background = TransitionDrawable(arrayOf(current, next)).apply { startTransition(300) }
        }
    }
}
