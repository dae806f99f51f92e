package com.pribelio.kruso.lib.network;

/**
 * Receives the request's type value with the response body or the error text.
 */
public interface ResponseCallback {
    void onSuccess(int i, String response);
    void onFailure(int i, String error);
}
