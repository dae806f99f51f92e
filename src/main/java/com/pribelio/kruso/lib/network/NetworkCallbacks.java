/*
 * Holds the Callback interface through which a request reports either its parsed response or its
 * error.
 */
package com.pribelio.kruso.lib.network;

/** Callbacks of a network request. */
public class NetworkCallbacks {

    public interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Throwable t);
    }
}
