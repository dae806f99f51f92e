// Stand-in for com.github.woxthebox:draglistview's DragItem (see DragListView): the dragged row
// itself moves here, so only the start and end hooks are called, with the row's view.
package com.woxthebox.draglistview;

import android.content.Context;
import android.view.View;

public class DragItem {
    /**
     * Ignores layoutId, which the library inflates as its drag view.
     */
    public DragItem(Context context, int layoutId) {
    }

    public void onBindDragView(View clickedView, View dragView) {
    }

    public void onMeasureDragView(View clickedView, View dragView) {
    }

    public void onStartDragAnimation(View dragView) {
    }

    public void onEndDragAnimation(View dragView) {
    }
}
