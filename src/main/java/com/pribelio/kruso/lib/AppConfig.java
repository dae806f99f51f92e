/*
 * Holds the application's settings in mutable fields, filled through setters after the application
 * starts, and reads the version code from the package manager. Nothing is validated, so every
 * getter returns null until its setter has run. Only some fields have getters: the build type, the
 * two API keys and five ad unit ids. The ad unit getters carry different names from their setters.
 */
package com.pribelio.kruso.lib;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's build type, ad unit ids and API keys, set by the application at start. */
public class AppConfig {

    /**
     * Used only for the package lookup in getCurrentVersionCode.
     */
    private final Context context;
    private String buildType;
    private long watermarkDuration;
    private String fbBannerId, fbBannerDraftId, fbNativeId, fbExitNativeId, fbInterstitialId;
    private String admobRewardId, admobBannerId, admobBannerDraftId, admobInterstitialOnSaveId, admobAppId;
    private String mopubRewardVideoId, mopubInterstitialId, mopubBannerId, mopubBannerDraftId, mopubBannerImageId;
    private String gifApiKey, tenorApiKey, unityGameId, startAppId;

    /** What the ads may take on screen: a banner's height in dp. */
    public final Entitlements entitlements = new Entitlements();

    /**
     * A public mutable field with a default of 50, shared by everyone holding this AppConfig.
     */
    public static class Entitlements {
        public Integer height = 50;
    }

    public AppConfig(Context context) {
        this.context = context;
    }

    /** The installed version code, from the manifest. */
    public Long getCurrentVersionCode() {
        try {
            return (long) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * Null until the application calls setBuildType.
     */
    public String getBuildType() { return buildType; }
    public void setBuildType(String buildType) { this.buildType = buildType; }
    public void setWatermarkDuration(long watermarkDuration) { this.watermarkDuration = watermarkDuration; }

    /**
     * The key getters return whatever was last set, and nothing here checks that a key was ever
     * provided.
     */
    public String getGifApiKey() { return gifApiKey; }
    public void setGifApiKey(String gifApiKey) { this.gifApiKey = gifApiKey; }
    public String getTenorApiKey() { return tenorApiKey; }
    public void setTenorApiKey(String tenorApiKey) { this.tenorApiKey = tenorApiKey; }

    /** The exit dialog's native ad unit. */
    public String getExitAdConfig() { return fbExitNativeId; }
    public String getNativeAdId() { return fbNativeId; }
    /**
     * The top, middle and bottom banner ids come from the last group of banner setters: plain,
     * draft and image, in that order.
     */
    public String getTopBannerId() { return mopubBannerId; }
    public String getMiddleBannerId() { return mopubBannerDraftId; }
    public String getBottomBannerId() { return mopubBannerImageId; }

    public void setFbBannerId(String id) { fbBannerId = id; }
    public void setFbBannerDraftId(String id) { fbBannerDraftId = id; }
    public void setFbNativeId(String id) { fbNativeId = id; }
    public void setFbExitNativeId(String id) { fbExitNativeId = id; }
    public void setFbInterstitialId(String id) { fbInterstitialId = id; }
    public void setAdmobRewardId(String id) { admobRewardId = id; }
    public void setAdmobBannerId(String id) { admobBannerId = id; }
    public void setAdmobBannerDraftId(String id) { admobBannerDraftId = id; }
    public void setAdmobInterstitialOnSaveId(String id) { admobInterstitialOnSaveId = id; }
    public void setAdmobAppId(String id) { admobAppId = id; }
    public void setMopubRewardVideoId(String id) { mopubRewardVideoId = id; }
    public void setMopubInterstitialId(String id) { mopubInterstitialId = id; }
    public void setMopubBannerId(String id) { mopubBannerId = id; }
    public void setMopubBannerDraftId(String id) { mopubBannerDraftId = id; }
    public void setMopubBannerImageId(String id) { mopubBannerImageId = id; }
    public void setUnityGameId(String id) { unityGameId = id; }
    public void setStartAppId(String id) { startAppId = id; }
}
