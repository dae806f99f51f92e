/*
 * Converts a placed sticker view into a flat record and back again. fromSticker copies the view's
 * geometry, rotation, time range and simple class name into a new record for a draft. createView
 * uses that name to pick which view class to rebuild, then restores the source path, size and time
 * range. It defers rotation and position to a posted runnable. A layout sticker also reads its
 * data from the FunFilter map, keyed by the saved source path.
 */
package com.pribelio.kruso.savedraft.data;

import android.content.Context;

import com.evlalor.overlay.GifSticker;
import com.evlalor.overlay.StickerBaseView;
import com.evlalor.overlay.StickerData;
import com.evlalor.overlay.StickerImageView;
import com.evlalor.overlay.StickerLayoutView;
import com.evlalor.overlay.StickerPathView;
import com.pribelio.kruso.editvid.data.FunFilter;

/**
 * Saved state of one sticker placed on a draft (a row of the sticker table).
 */
public class StickerEntity {

    public long id;

    public long draftId;

    // simple class name of the sticker view, used to recreate the right view type
    public String name;

    public int x;

    public int y;

    public float rotation;

    public int width;

    public int height;

    public String sourcePath;

    public int durationStart;

    public int durationEnd;

    /**
     * The int casts truncate coordinates and durations toward zero, so a view at x 12.7 is saved
     * as 12; id stays at 0.
     */
    public static StickerEntity fromSticker(long draftId, StickerBaseView sticker) {
        StickerEntity stickerEntityItem = new StickerEntity();
        stickerEntityItem.draftId = draftId;
        stickerEntityItem.x = (int) sticker.getX();
        stickerEntityItem.y = (int) sticker.getY();
        stickerEntityItem.width = sticker.getWidth();
        stickerEntityItem.height = sticker.getHeight();
        stickerEntityItem.rotation = sticker.getRotation();
        stickerEntityItem.durationStart = (int) sticker.getDurationStart();
        stickerEntityItem.durationEnd = (int) sticker.getDurationEnd();
        stickerEntityItem.name = sticker.getClass().getSimpleName();
        // Only a GifSticker is read through its own getStickerPath; every other sticker goes
        // through the StickerImageView cast.
        if (sticker instanceof GifSticker) {
            stickerEntityItem.sourcePath = ((GifSticker) sticker).getStickerPath();
        } else {
            stickerEntityItem.sourcePath = ((StickerImageView) sticker).getStickerPath();
        }
        return stickerEntityItem;
    }

    public StickerBaseView createView(Context context, FunFilter funFilter) {
        StickerBaseView sticker;
        // Names compare case-insensitively. A name that matches none of the three checked classes,
        // null included, rebuilds a StickerImageView.
        if (GifSticker.class.getSimpleName().equalsIgnoreCase(this.name)) {
            sticker = new GifSticker(context);
            ((GifSticker) sticker).setGifPath(this.sourcePath);
        } else if (StickerLayoutView.class.getSimpleName().equalsIgnoreCase(this.name)) {
            sticker = new StickerLayoutView(context);
            ((StickerLayoutView) sticker).setStickerPath(this.sourcePath);
            ((StickerLayoutView) sticker).setStickerData((StickerData) funFilter.getStickerDataMap().get(this.sourcePath));
        } else if (StickerPathView.class.getSimpleName().equalsIgnoreCase(this.name)) {
            sticker = new StickerPathView(context);
            ((StickerPathView) sticker).setStickerPath(this.sourcePath);
        } else {
            sticker = new StickerImageView(context);
            ((StickerImageView) sticker).setStickerPath(this.sourcePath);
        }
        // Size is applied through the layout params and then requestLayout, so it takes effect on
        // the next layout pass.
        sticker.getLayoutParams().width = this.width;
        sticker.getLayoutParams().height = this.height;
        sticker.requestLayout();
        final StickerBaseView positionedSticker = sticker;
        // Rotation and position are applied only when the posted runnable runs, so they are not
        // yet set when this method returns.
        sticker.post(() -> {
            positionedSticker.setRotation(this.rotation);
            positionedSticker.setPosition(this.x, this.y);
        });
        sticker.setDurationStart(this.durationStart);
        sticker.setDurationEnd(this.durationEnd);
        return sticker;
    }
}
