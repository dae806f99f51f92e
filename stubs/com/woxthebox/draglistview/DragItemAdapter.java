// Stand-in for com.github.woxthebox:draglistview's DragItemAdapter (see DragListView): a support
// RecyclerView adapter over a list that the caller owns, with stable ids and moves for dragging.
package com.woxthebox.draglistview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mItemList;

    public DragItemAdapter() {
        setHasStableIds(true);
    }

    public abstract long getUniqueItemId(int position);

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return mItemList;
    }

    public T removeItem(int position) {
        T item = mItemList.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    public void changeItemPosition(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        mItemList.add(toPosition, mItemList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Takes no drag handle: the whole row starts a drag on long press, unlike the library's
         * holder, which is given a handle view id.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
