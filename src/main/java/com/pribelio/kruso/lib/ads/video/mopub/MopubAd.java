/*
 * setListener stores nothing and show has an empty body. isReady returns a boxed Boolean rather
 * than a primitive.
 */
package com.pribelio.kruso.lib.ads.video.mopub;

/**
 * A full-screen or rewarded ad. A plain stand-in (no ad service is part of this project): it is
 * never ready and shows nothing.
 */
public class MopubAd {
    public void setListener(MopubListener listener) {
    }

    public Boolean isReady() {
        return false;
    }

    public void show() {
    }
}
