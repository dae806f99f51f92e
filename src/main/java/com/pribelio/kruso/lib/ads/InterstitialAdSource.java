/*
 * Its one method sets where the ad's events go.
 */
package com.pribelio.kruso.lib.ads;

/** A full-screen ad, which reports to an AdCallback. */
public interface InterstitialAdSource {
    void setAdCallback(AdCallback callback);
}
