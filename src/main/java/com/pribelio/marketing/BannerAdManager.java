/*
 * Keeps one banner ad per slot tag in a map and runs them through their lifecycle. loadBannerAds,
 * which initialize also reaches, acts only in a release build. It reads the top, middle and bottom
 * unit ids from the app config, creates a banner for each slot tag, and then refreshes every
 * stored banner twice. showBanner and resetBanner look a banner up by tag and do nothing when none
 * was created for it. So show or reset calls made before loading, or in a non-release build, have
 * no effect.
 */
package com.pribelio.marketing;

import android.view.ViewGroup;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.ads.mopub.BannerAd;
import com.pribelio.kruso.lib.ads.slots.AdSlot;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BannerAdManager {
  private final HashMap<String, BannerAd> banners = new HashMap();

  /**
   * Returns the banner stored under tag and creates it from bannerId only on the first call. A
   * later call with the same tag but a different id returns the existing banner and ignores the
   * new id.
   */
  private final BannerAd getOrCreateBanner(String bannerId, String tag) {
    if (this.banners.get(tag) != null) {
      return (BannerAd)this.banners.get(tag);
    } else {
      this.banners.put(tag, new BannerAd(bannerId, tag));
      return (BannerAd)this.banners.get(tag);
    }

  }

  public final void loadBannerAds() {
    BaseApplication app = KrusoApp.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(app, "KrusoApp.getAppInstance()");
    if (app.isReleaseBuild()) {
      String id = KrusoApp.getInstance().appConfig.getTopBannerId();
      // A missing id in the config throws a NullPointerException here, before the banner for this
      // slot or any later slot is created.
      if (id == null) {
        Intrinsics.throwNpe();
      }

      this.getOrCreateBanner(id, AdSlot.BANNER.topId());
      id = KrusoApp.getInstance().appConfig.getMiddleBannerId();
      if (id == null) {
        Intrinsics.throwNpe();
      }

      this.getOrCreateBanner(id, AdSlot.BANNER.middleId());
      id = KrusoApp.getInstance().appConfig.getBottomBannerId();
      if (id == null) {
        Intrinsics.throwNpe();
      }

      this.getOrCreateBanner(id, AdSlot.BANNER.bottomId());
      // Each stored banner's refresh is called first with true and then with false, in that order.
      this.refreshBanners(true);
      this.refreshBanners(false);
    }

  }

  private final void refreshBanners(boolean isRefresh) {
    Iterator iterator = this.banners.entrySet().iterator();

    while(iterator.hasNext()) {
      BannerAd bannerAd = (BannerAd)((Map.Entry)iterator.next()).getValue();
      bannerAd.refresh(isRefresh);
    }

  }

  public final void resetBanner(String tag) {
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    BannerAd banner = (BannerAd)this.banners.get(tag);
    if (banner != null) {
      banner.reset();
    }

  }

  public final void showBanner(ViewGroup adContainer, String tag) {
    Intrinsics.checkParameterIsNotNull(adContainer, "adContainer");
    Intrinsics.checkParameterIsNotNull(tag, "tag");
    BannerAd banner = (BannerAd)this.banners.get(tag);
    if (banner != null) {
      banner.show(tag, adContainer);
    }

  }

  /** The names the screens call: initialize loads the banners, the others show or free one. */
  public final void initialize() {
    loadBannerAds();
  }

  public final void showAd(ViewGroup adContainer, String tag) {
    showBanner(adContainer, tag);
  }

  public final void releaseAd(String tag) {
    resetBanner(tag);
  }

  public final void destroyAd(String tag) {
    resetBanner(tag);
  }

  public final void destroyBanner(String tag) {
    resetBanner(tag);
  }
}
