/*
 * A support ViewPager whose swiping can be switched off. With pagingEnabled false, both touch
 * handlers return false without calling the parent, so drags neither change pages nor are taken
 * from child views. Paging starts enabled.
 */
package com.pribelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPager extends android.support.v4.view.ViewPager {
    private boolean pagingEnabled = true;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

}
