/*
 * Base class for the list adapters here. It keeps a selection-mode flag and one optional listener
 * that receives item actions, such as deletions, and selection-mode changes. Setting the flag does
 * not notify the listener; subclasses call notifySelectionMode themselves.
 */
package com.pribelio.kruso.savedraft.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder>
extends RecyclerView.Adapter<VH> {
    private ItemActionListener listener;
    private boolean selectionMode;

    public interface ItemActionListener extends SelectionModeListener {
        void onItemAction(SelectableAdapter adapter, Object item);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void notifyItemAction(Object item) {
        if (listener != null)
            listener.onItemAction(this, item);
    }

    public void notifySelectionMode(boolean enabled) {
        if (listener != null)
            listener.onSelectionModeChanged(enabled);
    }

    public void setSelectionMode(boolean editMode) {
        this.selectionMode = editMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }
}
