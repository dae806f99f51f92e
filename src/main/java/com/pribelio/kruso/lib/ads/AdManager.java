/*
 * Gives screens the ad objects they use. Each object is created once with the manager and returned
 * by its getter, so every caller of a getter shares one object. The two full-screen getters take
 * an activity but return the same field every time. destroyAd has an empty body, so nothing is
 * freed here, and the objects live as long as this manager.
 */
package com.pribelio.kruso.lib.ads;

import android.app.Activity;

import com.pribelio.kruso.lib.ads.video.AdsController;
import com.pribelio.kruso.lib.ads.video.mopub.MopubAd;

/**
 * The app's ad sources. No ad service is part of this project, so this is a plain stand-in:
 * nothing loads and no ad shows.
 */
public class AdManager {

    private final AdsManager watermarkAds = new AdsManager();

    /** The rewarded ad that removes the watermark. */
    public AdsManager getWatermarkAds() {
        return watermarkAds;
    }

    private final MopubAd moPubInterstitial = new MopubAd();
    private final MopubAd moPubRewarded = new MopubAd();
    private final AdsController videoAds = new AdsController();
    private final AdsController startAppAds = new AdsController();

    public MopubAd getMoPubInterstitial(Activity activity) {
        return moPubInterstitial;
    }

    public MopubAd getMoPubRewarded(Activity activity) {
        return moPubRewarded;
    }

    public AdsController getVideoAdsController() {
        return videoAds;
    }

    public AdsController getStartAppAds() {
        return startAppAds;
    }

    public void destroyAd(String tag) {
    }

    /** The places in the app that can hold an ad, by id. */
    public enum AdSlot {
        /**
         * getId and getValue return the same string; for example, IMAGE_PICKER gives "imagePicker"
         * from both.
         */
        BANNER("banner"), IMAGE_PICKER("imagePicker");

        private final String id;

        AdSlot(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return id;
        }
    }
}
