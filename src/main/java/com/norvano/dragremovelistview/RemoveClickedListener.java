/*
 * Lets DragRemoveAdapter report a remove tap; the position can be -1 when the row is leaving.
 */
package com.norvano.dragremovelistview;

import android.view.View;

/**
 * Told when the remove button of the item at position is clicked.
 */
public interface RemoveClickedListener {
    void onRemoveClicked(View view, int position);
}
