/*
 * Two more names for NetworkUtil.isNetworkAvailable; both return exactly its result, including
 * true while a network is only connecting.
 */
package com.pribelio.kruso.lib.utils;

import android.content.Context;

/** NetworkUtil under the name some callers use. */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
