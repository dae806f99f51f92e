/*
 * Forwards play, remove and select actions for one VideoFileItem to an ItemCallback, using the
 * item and listener it currently holds.
 */
package com.pribelio.kruso.savedraft.model;

public class ItemPresenter {

    VideoFileItem item;
    ItemCallback listener;

    public ItemPresenter(VideoFileItem item, ItemCallback listener) {
        this.item = item;
        this.listener = listener;
    }

    /**
     * Points later callbacks at another item; getItem returns whichever item was set last.
     */
    public void setItem(VideoFileItem item) {
        this.item = item;
    }

    public VideoFileItem getItem() {
        return item;
    }

    /**
     * Each action does nothing when the listener is null.
     */
    public void play() {
        if (this.listener != null) {
            this.listener.onPlay(this.item);
        }
    }

    public void remove() {
        if (this.listener != null) {
            this.listener.onRemove(this.item);
        }
    }

    public void select() {
        if (this.listener != null) {
            this.listener.onSelect(this.item);
        }
    }


    public interface ItemCallback {
        void onPlay(VideoFileItem item);
        void onRemove(VideoFileItem item);
        void onSelect(VideoFileItem item);
    }
}
