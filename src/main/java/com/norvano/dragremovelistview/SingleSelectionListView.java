/*
 * Adds single selection and a minimum item count to the remove-and-select list. On setAdapter it
 * installs its own click and remove listeners in the parent. These update the adapter's selection
 * or block a removal, then forward the event to the caller's listeners, which are kept in separate
 * fields.
 */
package com.norvano.dragremovelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SingleSelectionListView extends DragRemoveListView {
    RemoveClickedListener removeClickedListener2;
    ItemClickedListener itemClickedListener2;
    LimitListener limitListener;
    int minCount=0;
    public int selectedPosition=0;

    public SingleSelectionListView(Context context) {
        this(context, null);
    }

    public SingleSelectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleSelectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This only stores the caller's listener; internalRemoveListener forwards to it after an item
     * is removed.
     */
    @Override
    public void setRemoveClickedListener(RemoveClickedListener listener) {
        removeClickedListener2 = listener;
    }

    @Override
    public void setItemClickedListener(ItemClickedListener listener) {
        this.itemClickedListener2 = listener;
    }

    public void setLimitListener(LimitListener listener){
        limitListener=listener;
    }

    public void setMin(int min){
        minCount=min;
    }

    public boolean isAtMinimum(){
        // Returns false when there is no adapter. With minCount 2 and 2 items it returns true.
        return getAdapter()!=null && getAdapter().getItemCount()<=minCount;
    }

    @Override
    public void setAdapter(DragRemoveAdapter adapter){
        // These calls must go through super, because this class's own overrides only store caller
        // listeners.
        super.setItemClickedListener(internalItemClickListener);
        super.setRemoveClickedListener(internalRemoveListener);
        super.setAdapter(adapter);
        adapter.setSelectedPosition(selectedPosition);
    }

    RemoveClickedListener internalRemoveListener=new RemoveClickedListener() {
        @Override
        public void onRemoveClicked(View view, int position) {
            // A removal is blocked only when a limit listener is set; at the minimum with no
            // listener, the item is still removed.
            if(isAtMinimum() && limitListener!=null) limitListener.onLimitReached();
            else{
                DragRemoveAdapter adapter = (DragRemoveAdapter) getAdapter();
                // The selected id is read before removal because positions shift afterwards;
                // removing the selected item moves the selection to position 0.
                long selectedId=adapter.getSelectedId();
                boolean selected = adapter.getItemIdAt(position) == selectedId;
                adapter.removeItem(position);
                if (selected) adapter.setSelectedPosition(0);
                adapter.refresh();
                if (removeClickedListener2 != null)
                    removeClickedListener2.onRemoveClicked(view, position);
            }
        }
    };

    ItemClickedListener internalItemClickListener=new ItemClickedListener() {
        @Override
        public void onItemClicked(View view, int position) {
            DragRemoveAdapter adapter = (DragRemoveAdapter) getAdapter();
            adapter.clearSelection();
            adapter.setSelectedPosition(position);
            adapter.refresh();
            if (itemClickedListener2 != null) itemClickedListener2.onItemClicked(view, position);
        }
    };

    public interface LimitListener{
        void onLimitReached();
    }
}
