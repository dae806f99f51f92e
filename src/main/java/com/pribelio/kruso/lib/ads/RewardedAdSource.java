/*
 * Same shape as InterstitialAdSource: one setter for the callback.
 */
package com.pribelio.kruso.lib.ads;

/** A rewarded ad, which reports to an AdCallback. */
public interface RewardedAdSource {
    void setAdCallback(AdCallback callback);
}
