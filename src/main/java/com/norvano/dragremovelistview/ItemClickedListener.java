/*
 * Lets DragRemoveAdapter report a row tap; the position can be -1 when the row is leaving.
 */
package com.norvano.dragremovelistview;

import android.view.View;

/**
 * Told when the item at position is clicked.
 */
public interface ItemClickedListener {
    void onItemClicked(View view, int position);
}
