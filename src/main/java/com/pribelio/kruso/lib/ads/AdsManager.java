/*
 * Gives screens the load, show, pause and resume calls of one ad. Every method except isLoaded has
 * an empty body, so show does nothing even after loadAd.
 */
package com.pribelio.kruso.lib.ads;

/**
 * One ad, loaded for a screen and shown on demand. A plain stand-in (no ad service is part of this
 * project): no ad ever loads, so isLoaded stays false and the callback is never called.
 */
public class AdsManager {

    public void loadAd(String tag) {
    }

    public void registerCallback(AdCallback callback, String tag) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void unload(String tag) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
