/*
 * Sends the recorder service's state changes as a broadcast. setPackage limits it to this app's
 * own receivers, and the event travels as an int extra.
 */
package com.pribelio.kruso.screenrecorder;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app how the recorder service stands: a broadcast of ACTION, inside the app, with the
 * event (3 created, 4 destroyed) in EXTRA_EVENT.
 */
final class ServiceEvents {
    static final String ACTION = "com.pribelio.kruso.screenrecorder.SERVICE_EVENT";
    static final String EXTRA_EVENT = "event";

    static void send(Context context, int event) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_EVENT, event));
    }
}
