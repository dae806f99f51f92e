/*
 * Holds a GestureListener next to the Context kept by StickerComponent. GestureListener declares
 * no methods, so GestureListenerAdapter implements it with an empty body.
 */
package com.evlalor.overlay;

import android.content.Context;
import android.graphics.PointF;

public class StickerGestureHandler extends StickerComponent {
    private static final PointF tempPoint=new PointF();

    private final GestureListener listener;

    private PointF startPoint=new PointF();
    private PointF lastPoint=new PointF();


    public interface GestureListener {

    }

    public static class GestureListenerAdapter implements GestureListener { }

    /**
     * The listener is stored exactly as given, with no null check.
     */
    public StickerGestureHandler(Context context, GestureListener listener){
        super(context);

        this.listener=listener;
    }

}
