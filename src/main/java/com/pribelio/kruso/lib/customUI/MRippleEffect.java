/*
 * Sets its foreground to selectableItemBackground, resolved from the context's theme at
 * construction, so the ripple draws above the children. The TypedArray is recycled once the
 * drawable has been read.
 */
package com.pribelio.kruso.lib.customUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that shows the theme's ripple over its content when touched.
 */
public class MRippleEffect extends FrameLayout {
    public MRippleEffect(Context context) {
        this(context, null);
    }

    public MRippleEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(ta.getDrawable(0));
        ta.recycle();
    }
}
