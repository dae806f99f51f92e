/*
 * Exactly one of the two methods is called per submit, on OkHttp's thread rather than the main
 * thread.
 */
package com.pribelio.network.api;

/** The result of NetworkSync.submitJson. */
public interface SubmitCallback {
    void onSuccess();

    void onFailure(Throwable t);
}
