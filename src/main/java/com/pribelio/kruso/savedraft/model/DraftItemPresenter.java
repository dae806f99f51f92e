/*
 * Forwards play and remove actions for one DraftItem to a DraftItemCallback.
 */
package com.pribelio.kruso.savedraft.model;

public class DraftItemPresenter {

    DraftItem item;
    DraftItemCallback listener;

    public DraftItemPresenter(DraftItem item, DraftItemCallback listener) {
        this.item = item;
        this.listener = listener;
    }

    /**
     * Changes which item later calls report; the listener is kept.
     */
    public void setItem(DraftItem item) {
        this.item = item;
    }

    /**
     * With a null listener, play and remove do nothing.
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

    public interface DraftItemCallback {
        void onPlay(DraftItem sample);
        void onRemove(DraftItem item);
    }
}
