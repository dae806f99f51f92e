/*
 * An open class rather than an interface, so a subclass extends it and inherits empty bodies for
 * the events it skips.
 */
package com.pribelio.kruso.lib.ads.video.mopub

/** What a full-screen or rewarded ad reports; a listener overrides what it needs. */
open class MopubListener {
    open fun onClosed() {}
    open fun onLoaded() {}
    open fun onStarted() {}
    open fun onCompleted() {}
    open fun onClicked() {}
    open fun onError(string: String) {}
}
