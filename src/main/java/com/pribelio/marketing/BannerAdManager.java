package com.pribelio.marketing;

import android.view.ViewGroup;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.ads.mopub.BannerAd;
import com.pribelio.kruso.lib.ads.slots.AdSlot;

import d.e.b.j;
import d.j_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@j_2(a = "\u00006\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001a\u0010\b\u001a\u0004\u0018\u00010\u00062\u0006\u0010\t\u001a\u00020\u00052\u0006\u0010\n\u001a\u00020\u0005H\u0002J\u0006\u0010\u000b\u001a\u00020\fJ\u0010\u0010\r\u001a\u00020\f2\u0006\u0010\u000e\u001a\u00020\u000fH\u0002J\u000e\u0010\u0010\u001a\u00020\f2\u0006\u0010\n\u001a\u00020\u0005J\u0016\u0010\u0011\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\n\u001a\u00020\u0005R*\u0010\u0003\u001a\u001e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00060\u0004j\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u0006`\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", b = {"Lcom/pribelio/marketing/MoPubAds;",
        "", "()V", "moPubBannerMap", "Ljava/util/HashMap;", "", "Lcom/pribelio/kruso/lib/ads/mopub/MoPubBannerAd;",
        "Lkotlin/collections/HashMap;", "getMoPubBannerInstance", "bannerId", "tag", "loadMoPubBannersAds", "",
        "refreshMoPubAds", "isRefresh", "", "resetMoPubBannerAds", "showMoPubBannerAds", "adContainer",
        "Landroid/view/ViewGroup;", "kruso_prodRelease"})
public final class BannerAdManager {
  private final HashMap<String, BannerAd> banners = new HashMap();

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
    j.a(app, "KrusoApp.getAppInstance()");
    if (app.isReleaseBuild()) {
      String id = KrusoApp.getInstance().appConfig.getTopBannerId();
      if (id == null) {
        j.a();
      }

      this.getOrCreateBanner(id, AdSlot.BANNER.topId());
      id = KrusoApp.getInstance().appConfig.getMiddleBannerId();
      if (id == null) {
        j.a();
      }

      this.getOrCreateBanner(id, AdSlot.BANNER.middleId());
      id = KrusoApp.getInstance().appConfig.getBottomBannerId();
      if (id == null) {
        j.a();
      }

      this.getOrCreateBanner(id, AdSlot.BANNER.bottomId());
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
    j.b(tag, "tag");
    BannerAd banner = (BannerAd)this.banners.get(tag);
    if (banner != null) {
      banner.reset();
    }

  }

  public final void showBanner(ViewGroup adContainer, String tag) {
    j.b(adContainer, "adContainer");
    j.b(tag, "tag");
    BannerAd banner = (BannerAd)this.banners.get(tag);
    if (banner != null) {
      banner.show(tag, adContainer);
    }

  }
}
