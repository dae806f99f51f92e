/*
 * Splits each gap across the columns' left and right offsets so every cell loses the same width.
 */
package com.pribelio.kruso.template.views

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Even gaps between a grid's cells of spanCount columns, and around them with includeEdge. */
class SpacingItemDecoration(private val spacing: Int, private val includeEdge: Boolean, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // E.g. spacing 30 with 3 columns: column 0 gets left 30 and right 10, column 1 gets 20
            // and 20, column 2 gets 10 and 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets top spacing; lower rows rely on the bottom spacing of the
            // row above.
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // E.g. spacing 30 with 3 columns: column 0 gets left 0 and right 20, column 1 gets 10
            // and 10, column 2 gets 20 and 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
