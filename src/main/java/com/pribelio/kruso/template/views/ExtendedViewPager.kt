package com.pribelio.kruso.template.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import android.support.v4.view.ViewPager

/**
 * Class to Extend viewPager with disabling touch events if needed.
 */
class ExtendedViewPager : ViewPager {
    private var pagingEnabled = true
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * DISABLE touch UI if pagingenabled false
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false means the pager takes no touch stream at all while disabled. Toggling
        // via setPagingEnabled affects the next event delivered.
        return if (pagingEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    /**
     * Dont Intercept touch UI if pagingEnabled false.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false here keeps touches with the child views, so a horizontal drag never gets
        // taken over for paging while paging is disabled.
        return if (pagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

}
