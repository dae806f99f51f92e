/*
 * Sends JSON requests through one shared, lazily created Volley queue. request builds a
 * JsonObjectRequest with a one-minute timeout and no retries, tags it with its URL and queues it.
 * Volley then reports the body or error text to the ResponseCallback together with the caller's
 * type value.
 */
package com.pribelio.kruso.lib.network;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.logging.Logger;

import org.json.JSONObject;

/**
 * Volley utility to handle network requests
 *
 */
public class VolleyRequester {

    private static RequestQueue requestQueue;

    private static final String TAG = VolleyRequester.class.getSimpleName();

    /**
     * Timeout for the single attempt in milliseconds; 60000 is one minute.
     */
    private static int timeoutMs = 60000;


    /**
     * API to handle network requests
     */
    public static void request(String url, int type, JSONObject request, ResponseCallback responseCallback) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.debug(TAG, response.toString());
                        // The parsed object is passed back as text, so callers parse it again, for
                        // example with JsonUtil.fromJson.
                        responseCallback.onSuccess(type, response.toString());
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.debug(TAG, error.toString());
                        responseCallback.onFailure(type, error.toString());
                    }
                });

        // With 0 retries and a backoff multiplier of 0, a request that gets no answer within 60000
        // ms fails once, with no second attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs,
                0,
                0.0F));

        addToQueue(jsonObjectRequest, url);
    }

    /**
     * Helper API to add request in the queue
     */
    private static <T> void addToQueue(Request<T> request, String tag) {
        // TextUtils.isEmpty also covers null, so a null or empty URL falls back to the class name
        // and every request gets a non-empty tag.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    /**
     * API to get the instance of the queue
     */
    private static RequestQueue getRequestQueue() {

        // Created on first use with the application context, then shared by every later request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BaseApplication.getAppContext());
        }

        return requestQueue;
    }

}
