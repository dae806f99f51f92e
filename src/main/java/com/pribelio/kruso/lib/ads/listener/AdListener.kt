/*
 * onAdDismissed alone receives a tag, and onAdLoaded receives the ad as an untyped object.
 */
package com.pribelio.kruso.lib.ads.listener

/** What a video ad reports. */
interface AdListener {
    fun onAdLoaded(ad: Any)
    fun onAdError(message: String)
    fun onCompleted()
    fun onAdDisplayed()
    fun onClicked()
    fun onAdDismissed(tag: String)
}
