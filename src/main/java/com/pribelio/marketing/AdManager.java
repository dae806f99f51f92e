/*
 * Every load and show call takes its container out of layout with GONE, so screens collapse the
 * space an ad would use; prepare, hideBanner and destroyAd change nothing, and only trackEvent
 * reaches another class.
 */
package com.pribelio.marketing;

import android.view.View;
import android.view.ViewGroup;

import com.pribelio.kruso.lib.analytics.AnalyticsHelper;

/**
 * Native and banner ads of the screens, by tag. A plain stand-in: no ad service is part of this
 * project, so no ad loads and each ad container is hidden.
 */
public class AdManager {

    public void loadAd(String tag, ViewGroup container, String adUnitId) {
        // GONE rather than INVISIBLE, so the container takes no room in its parent's layout.
        container.setVisibility(View.GONE);
    }

    public void loadNativeAd(String tag, ViewGroup container, String adUnitId) {
        container.setVisibility(View.GONE);
    }

    /** Loads a native ad of the ad list into container and runs onLoaded once it shows. */
    public void loadNativeAd(View container, Object ad, int index, AdLoadParams<?> params, Runnable onLoaded) {
        container.setVisibility(View.GONE);
    }

    public void loadBanner(String tag, View container, int height) {
        container.setVisibility(View.GONE);
    }

    public void prepare() {
    }

    public void showBanner(ViewGroup container, String id) {
        container.setVisibility(View.GONE);
    }

    public void hideBanner(String id) {
    }

    public void destroyAd(String tag) {
    }

    /** Reports what the user did with an ad's screen. */
    public void trackEvent(String tag, String event) {
        // Passes the tag and the event unchanged to the shared AnalyticsHelper instance's
        // logEventWithValue.
        AnalyticsHelper.getInstance().logEventWithValue(tag, event);
    }
}
