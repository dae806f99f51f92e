/*
 * A horizontal RecyclerView that ignores touch input and can loop back to its first item. The init
 * block installs a LinearLayoutManager whose scroll checks read the two public flags each time
 * they are asked.
 */
package com.pribelio.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class KEndlessRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private val tag = javaClass.simpleName
    var canScrollHorizontal : Boolean = true
    var canScrollVertical : Boolean = true
    var linearLayoutManager: LinearLayoutManager
    init {
        // The anonymous subclass makes canScrollHorizontally and canScrollVertically return the
        // current flag values, so changing a flag needs no new layout manager.
        linearLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return canScrollHorizontal
            }
            override fun canScrollVertically(): Boolean {
                return canScrollVertical
            }
        }
        layoutManager = linearLayoutManager
    }

    // Jumps back to the first item whenever the last visible position reaches a multiple of pageSize
    fun setEndLess(pageSize: Int) {
        // Each call adds one more listener. pageSize must be non-zero, or the modulo throws
        // ArithmeticException.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val  lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                // With pageSize 10, last visible positions 10 and 20 reset to the start, while 0
                // (already at the start) and -1 (nothing visible) never match.
                if (lastVisibleItemPosition != 0 && lastVisibleItemPosition % pageSize  == 0) {
                    recyclerView.layoutManager?.scrollToPosition(0)
                }
            }
        })
    }

    /**
     * Returning false without calling super keeps touch events away from this view's handling and
     * from its children.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
