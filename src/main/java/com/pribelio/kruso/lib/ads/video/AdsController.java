/*
 * Offers two forms of setListener and load, with and without a tag, plus show, pause, resume and
 * destroy. Every body is empty, so these calls can be made in any order.
 */
package com.pribelio.kruso.lib.ads.video;

import com.pribelio.kruso.lib.ads.listener.AdListener;

/**
 * A video ad for a screen. A plain stand-in (no ad service is part of this project): no ad ever
 * loads, so isLoaded stays false and the listener is never called.
 */
public class AdsController {
    public void setListener(AdListener listener) {
    }

    public void setListener(AdListener listener, String tag) {
    }

    public void load() {
    }

    public void load(String tag) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy(String tag) {
    }
}
