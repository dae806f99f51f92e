package com.pribelio.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.logging.Logger;

import d.e.b.j;
import d.j_2;

@j_2(a = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0016\u00a8\u0006\t", b = {"Lcom/pribelio/marketing/KCampaignTrackingReceiver;",
        "Landroid/content/BroadcastReceiver;", "()V", "onReceive", "", "ctxt", "Landroid/content/Context;", "intent",
        "Landroid/content/Intent;", "kruso_prodRelease"})
public final class KCampaignTrackingReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context ctxt, Intent intent) {
    if (intent != null) {
      String stringExtra = intent.getStringExtra("referrer"); String action = intent.getAction();
      if (j.a((Object) "com.android.vending.INSTALL_REFERRER", (Object) action) && !TextUtils.isEmpty((CharSequence) stringExtra)) {
        Logger.logDefault(action + "<-Action|Referrer->" + stringExtra);
        AnalyticsHelper.getInstance().logEventWithParam("Referral", "ReferralIn", stringExtra);
      } else {
        Logger.logDefault(action + "<-Action|Referrer->" + stringExtra);
        Logger.logDefault("Campaign Tracking Not Received");
        AnalyticsHelper.getInstance().logEventWithParam("Referral", "ReferralOut", stringExtra);
      }
    }
    new CampaignTrackingReceiver().onReceive(ctxt, intent);
  }
}
