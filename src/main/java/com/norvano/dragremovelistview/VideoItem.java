/*
 * An Item subtype that offers only the id, title and payload constructor.
 */
package com.norvano.dragremovelistview;

public class VideoItem extends Item {
    public VideoItem(long itemId, String title, Object payload) {
        super(itemId, title, payload);
    }
}
