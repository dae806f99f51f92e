/*
 * Focus indicator image that stays invisible until showFocus makes it visible and plays a 200 ms
 * shrink from twice its size down to normal, centred on itself. hideFocus and makeInvisible both
 * just hide it, and makeVisible shows it without animation.
 */
package com.pribelio.kruso.camera.camera2.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class FocusImageView extends AppCompatImageView {

    private Context context;
    private Animation focusAnimation;

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Arguments: x and y scale from 2 to 1, pivoting at half the view's own width and height.
        focusAnimation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(200);
        // Hidden at creation, until showFocus is called.
        setVisibility(INVISIBLE);
    }

    public void showFocus() {
        setVisibility(VISIBLE);
        startAnimation(focusAnimation);
    }

    public void hideFocus() {
        makeInvisible();
    }

    public void makeVisible() {
        setVisibility(VISIBLE);

    }

    public void makeInvisible() {
        setVisibility(INVISIBLE);
    }
}
