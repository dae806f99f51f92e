/*
 * Reports whether the device has an active network through the ConnectivityManager; isOnline runs
 * the same check.
 */
package com.pribelio.kruso.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /** True when the device has a connected (or connecting) network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline; a network that
        // is still connecting counts as available.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }
}
