/*
 * Binds each Item to a row inflated from R.layout.item and reports taps upward. A row body tap
 * goes to ItemClickedListener and its remove button to RemoveClickedListener, both with the row's
 * adapter position. Selection is a flag on each Item. The adapter changes flags but never redraws
 * on its own, so callers follow setSelectedPosition or clearSelection with refresh.
 */
package com.norvano.dragremovelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter of the drag lists over the caller's own item list: each item shows its thumbnail and
 * title's file name, a remove button and, while selection is enabled, a mark on the selected
 * items.
 */
public class DragRemoveAdapter extends DragItemAdapter<Item, DragRemoveAdapter.ViewHolder> {
    private final Context context;
    private RemoveClickedListener removeClickedListener;
    private ItemClickedListener itemClickedListener;
    private boolean selectionEnabled;

    public DragRemoveAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        setItemList(items);
    }

    public void setRemoveClickedListener(RemoveClickedListener listener) {
        removeClickedListener = listener;
    }

    public void setItemClickedListener(ItemClickedListener listener) {
        itemClickedListener = listener;
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Positions out of range are ignored. Other flags are left as they are, so several items
        // can be selected, and getSelectedId returns the earliest one.
        if (position >= 0 && position < mItemList.size()) mItemList.get(position).selected = true;
    }

    public void clearSelection() {
        for (Item item : mItemList) item.selected = false;
    }

    /**
     * The id of the first selected item, or -1 when none is selected.
     */
    public long getSelectedId() {
        for (Item item : mItemList) {
            if (item.selected) return item.itemId;
        }
        return -1;
    }

    public long getItemIdAt(int position) {
        return mItemList.get(position).itemId;
    }

    @Override
    public long getUniqueItemId(int position) {
        // The drag library tells rows apart by this id, which is the same itemId getItemIdAt
        // gives.
        return mItemList.get(position).itemId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = mItemList.get(position);
        // The title is a path and only its last part is shown: "/sdcard/clips/a.mp4" shows
        // "a.mp4".
        holder.text.setText(new File(item.title).getName());
        holder.image.setImageBitmap(item.thumbnail);
        // INVISIBLE keeps the mark's space, so rows don't shift when selection changes.
        holder.selection.setVisibility(selectionEnabled && item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        final TextView text;
        final ImageView image;
        final View selection;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
            selection = itemView.findViewById(R.id.selection);
            // Listener fields are read on each click, so listeners set after a row was made still
            // get its taps. getAdapterPosition can be RecyclerView.NO_POSITION, which is -1, while
            // the row is being removed.
            itemView.findViewById(R.id.remove).setOnClickListener(view -> {
                if (removeClickedListener != null) removeClickedListener.onRemoveClicked(view, getAdapterPosition());
            });
            itemView.setOnClickListener(view -> {
                if (itemClickedListener != null) itemClickedListener.onItemClicked(view, getAdapterPosition());
            });
        }
    }
}
