/*
 * Abstract base that keeps the Android Context handed to its subclasses.
 */
package com.evlalor.overlay;

import android.content.Context;

public abstract class StickerComponent {
    protected final Context context;


    public StickerComponent(Context context){
        this.context=context;
    }


}
