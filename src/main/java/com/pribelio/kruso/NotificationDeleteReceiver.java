/*
 * Broadcast receiver that sets the application's in-memory notificationDeleted flag whenever it
 * receives a broadcast; the flag is false again after a process restart.
 */
package com.pribelio.kruso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribelio.KrusoApp;

public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KrusoApp.getInstance2().setNotificationDeleted(true);
    }
}
