/*
 * ViewPager passes each page's offset from the current position. A page a full page or more away
 * turns transparent, and the current or left-moving page is reset to full alpha, scale and place.
 */
package com.pribelio.kruso.lib.customUI.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages slide over to the left; a page leaving to the right fades and shrinks to 3/4 in place.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // Shifting left by position times width cancels the slide. For example, at 0.5 the
            // alpha is 0.5 and the scale is 0.75 + 0.25 × 0.5 = 0.875.
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
