/*
 * Sticker view that sizes and places itself inside its parent from a StickerData. Both updates run
 * as posted Runnables: requestSizeUpdate posts the size pass, which sets new layout params and
 * then posts the position pass, so placement runs after the new size is applied. Any pending
 * passes are dropped when the view is detached.
 */
package com.evlalor.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribelio.kruso.lib.utils.ToastUtils;

public class StickerLayoutView extends StickerImageView {

    private StickerData stickerData;

    public StickerLayoutView(Context context) {
        super(context);
    }
    
    public StickerData getStickerData() {
		return stickerData;
	}
    
    public void setStickerData(StickerData stickerData) {
		this.stickerData = stickerData;
	}
    
    public void requestSizeUpdate() {

    	if (stickerData != null) {
    		// Posting defers the pass until the view's message queue runs it; updateSize reads
    		// stickerData without a null check and relies on this guard.
    		post(sizeRunnable);
    	}
	}
    
   
        
    protected void updateSize() {
        View parent = (ViewGroup)getParent();
        if (parent != null) {
        	
        	// The parent must supply FrameLayout.LayoutParams, or this cast fails.
        	FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
        	int width = 0, height=0;
        	
            // Both branches scale by the parent's height.
            if (ToastUtils.isLandscape(parent)) {
            	width = (int)(parent.getHeight()* stickerData.sizeRatio);
            } else {
            	width = (int)(parent.getHeight()* stickerData.sizeRatio);
            }
            
	        // Height follows from width through getAspectRatio, then getButtonSize is added to
	        // both; for example, parent height 1000, sizeRatio 0.2, aspect 1.5 and button 40 give
	        // 240x340.
	        height =  (int)(width * getAspectRatio());            
        	
            layoutParams.width = width + getButtonSize();
            layoutParams.height = height + getButtonSize();
            
            setLayoutParams(layoutParams);
            
            post(positionRunnable);
        }
    }

        
    protected void updatePosition() {
    	ViewGroup parent = (ViewGroup)getParent();
    	
    	if (parent != null) {
    		ToastUtils.applyPosition(this, parent, stickerData.position);
    		ToastUtils.alignLeft(this,  stickerData.alignLeft);
    		ToastUtils.alignTop(this,  stickerData.alignTop);
    		ToastUtils.alignRight(this,  stickerData.alignRight);
    		ToastUtils.alignBottom(this,  stickerData.alignBottom);

    		// Each margin is applied with 30dp, converted to pixels for this context, as the third
    		// argument.
    		ToastUtils.setMarginLeft(this,  stickerData.marginLeft, dpToPx(30f, getContext()));
    		ToastUtils.setMarginTop(this,  stickerData.marginTop, dpToPx(30f, getContext()));
    		ToastUtils.setMarginRight(this,  stickerData.marginRight, dpToPx(30f, getContext()));
    		ToastUtils.setMarginBottom(this,  stickerData.marginBottom, dpToPx(30f, getContext()));    		
    	}
	}
    
    Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };
    
    Runnable sizeRunnable = new Runnable() {
        @Override
        public void run() {
            updateSize();
        }
    };

	@Override
	protected void onDetachedFromWindow() {
		// Pending passes are removed so that none runs against a detached view.
		removeCallbacks(positionRunnable);
		removeCallbacks(sizeRunnable);
		
		super.onDetachedFromWindow();
	}
}
