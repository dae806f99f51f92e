/*
 * Logs the install-referrer broadcast to analytics, then hands the same intent to the Google
 * Analytics campaign receiver. A referral counts as "in" only when the action is the
 * install-referrer action and the referrer extra is non-empty. Any other action, or a missing or
 * empty referrer, is logged as a referral "out".
 */
package com.pribelio.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class KCampaignTrackingReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context ctxt, Intent intent) {
    if (intent != null) {
      String stringExtra = intent.getStringExtra("referrer"); String action = intent.getAction();
      if (Intrinsics.areEqual((Object) "com.android.vending.INSTALL_REFERRER", (Object) action) && !TextUtils.isEmpty((CharSequence) stringExtra)) {
        Logger.logDefault(action + "<-Action|Referrer->" + stringExtra);
        AnalyticsHelper.getInstance().logEventWithParam("Referral", "ReferralIn", stringExtra);
      } else {
        Logger.logDefault(action + "<-Action|Referrer->" + stringExtra);
        Logger.logDefault("Campaign Tracking Not Received");
        AnalyticsHelper.getInstance().logEventWithParam("Referral", "ReferralOut", stringExtra);
      }
    }
    // This runs for every broadcast, including a null intent, which is passed on as is.
    new CampaignTrackingReceiver().onReceive(ctxt, intent);
  }
}
