/*
 * Neither constructor argument is stored, and refresh and reset have empty bodies. show sets GONE
 * rather than INVISIBLE, so the container takes no layout space.
 */
package com.pribelio.kruso.lib.ads.mopub;

import android.view.View;
import android.view.ViewGroup;

/**
 * A banner ad unit shown under a tag. A plain stand-in (no ad service is part of this project):
 * no banner loads, so the container it is shown in is hidden.
 */
public class BannerAd {

    public BannerAd(String bannerId, String tag) {
    }

    public void refresh(boolean isRefresh) {
    }

    public void reset() {
    }

    public void show(String tag, ViewGroup container) {
        container.setVisibility(View.GONE);
    }
}
