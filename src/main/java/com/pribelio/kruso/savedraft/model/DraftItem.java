/*
 * Wraps a DraftContent for the draft list and adds a selection flag.
 */
package com.pribelio.kruso.savedraft.model;

import com.pribelio.kruso.savedraft.data.DraftContent;

public class DraftItem extends DraftContent {

    public boolean selected;

    /**
     * Shares the source's draft and lists by reference rather than copying them.
     */
    public DraftItem(DraftContent content) {
        this.draft = content.draft;
        this.textStickers = content.textStickers;
        this.stickers = content.stickers;
        this.videos = content.videos;
    }


    public void toggleSelected() {
        this.selected = !this.selected;
    }
}
