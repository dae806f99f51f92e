// Stand-in for com.github.woxthebox:draglistview's DragListView. The registry serves only 1.6.6,
// which is built on androidx RecyclerView, and the app hands it support-library layout managers,
// decorations and observers; this one keeps its list in a support RecyclerView and reorders the
// items with the support ItemTouchHelper (long press, then drag).
package com.woxthebox.draglistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragListView extends FrameLayout {
    private final RecyclerView recyclerView;
    private DragItem dragItem;
    private boolean canDragHorizontally;

    /**
     * Only this three-argument constructor is defined, while the library's DragListView also
     * offers one- and two-argument ones, and inflating from XML uses the two-argument one.
     */
    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                int flags = canDragHorizontally ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                        : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(flags, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                getAdapter().changeItemPosition(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                // The drag item is handed the row's own view, while the library drags a separate
                // floating copy of the row.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragItem != null) {
                    dragItem.onStartDragAnimation(holder.itemView);
                }
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                if (dragItem != null) dragItem.onEndDragAnimation(holder.itemView);
            }
        }).attachToRecyclerView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public DragItemAdapter getAdapter() {
        return (DragItemAdapter) recyclerView.getAdapter();
    }

    public void setAdapter(DragItemAdapter adapter, boolean hasFixedItemSize) {
        recyclerView.setHasFixedSize(hasFixedItemSize);
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        this.canDragHorizontally = canDragHorizontally;
    }

    public void setCustomDragItem(DragItem dragItem) {
        this.dragItem = dragItem;
    }
}
