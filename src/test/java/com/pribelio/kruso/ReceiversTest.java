/*
 * Sends the broadcasts the manifest's receivers listen for and runs the main looper, where
 * Robolectric delivers them, before checking KrusoApp's flag or the logged analytics bundles.
 */
package com.pribelio.kruso;

import android.app.Application;
import android.content.Intent;

import com.pribelio.KrusoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The manifest's receivers: the save notification dismissed, and the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dismissingTheSaveNotificationIsRecorded() {
        assertFalse(KrusoApp.getInstance2().isNotificationDeleted());
        app.sendBroadcast(new Intent(app, NotificationDeleteReceiver.class));
        // Delivery waits for the main looper, so the flag is read only after it idles.
        ShadowLooper.idleMainLooper();
        assertTrue(KrusoApp.getInstance2().isNotificationDeleted());
    }

    @Test
    public void theInstallReferrerIsTrackedInOrOut() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop"));
        // Broadcasts are handled in the order sent, so the bundle for the one with the extra is
        // logged first.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
        ShadowLooper.idleMainLooper();
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("Referral Bundle")) events.append(item.msg).append('\n');
        }
        // A referrer gives ReferralIn with its value; a missing extra gives ReferralOut with null,
        // each as one line.
        assertEquals("Referral Bundle[{ReferralIn=utm_source=shop}]\nReferral Bundle[{ReferralOut=null}]\n", events.toString());
    }
}
