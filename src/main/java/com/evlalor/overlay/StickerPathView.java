/*
 * Sticker image view that loads its image from a file path through DrawableUtils.decodeBitmap
 * instead of Drawable.createFromPath.
 */
package com.evlalor.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.pribelio.kruso.lib.utils.DrawableUtils;

public class StickerPathView extends StickerImageView {

    public StickerPathView(Context context) {
        super(context);
    }
    
    @Override
    public void setStickerPath(String stickerPath) {
    	this.stickerPath = stickerPath;
    	
    	setImageBitmap(DrawableUtils.decodeBitmap(stickerPath, 800));
    }
    
    @Override
    protected Bitmap getInternalBitmap() {
    	// Each render decodes the file again from stickerPath, with a different argument than the
    	// displayed copy, instead of reusing the view's bitmap.
    	return DrawableUtils.decodeBitmap(stickerPath, 1000);
    }
}
