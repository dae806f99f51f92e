/*
 * Entry point for network calls: with a connection the request is handed to VolleyRequester,
 * otherwise the user sees a toast and the callback's onFailure gets the no-internet text. The type
 * value is passed through untouched so the callback can tell which request answered.
 */
package com.pribelio.kruso.lib.network;

import android.util.Log;

import com.pribelio.kruso.lib.AppResources;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.utils.NetworkUtil;
import com.pribelio.kruso.lib.utils.StringUtils;
import com.pribelio.kruso.lib.utils.ToastUtils;

import org.json.JSONObject;

public class NetworkRequester {

    private static final String TAG = NetworkRequester.class.getSimpleName();

    /**
     * API to handle network requests
     */
    public static synchronized void request(String url, int type, JSONObject request, ResponseCallback responseCallback) {

        // The offline branch calls onFailure directly on the calling thread before returning,
        // while online results arrive later through Volley.
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {

            VolleyRequester.request(url, type, request, responseCallback);

        } else {

            Log.i(TAG, BaseApplication.getAppContext().getString(AppResources.ResourceString.no_internet));
            ToastUtils.showToast(BaseApplication.getAppContext(), StringUtils.getText(BaseApplication.getAppContext(), AppResources.ResourceString.no_internet));
            responseCallback.onFailure(type, BaseApplication.getAppContext().getString(AppResources.ResourceString.no_internet));
        }
    }

}
