/*
 * An implementer must define all six methods, including any it doesn't need.
 */
package com.pribelio.kruso.lib.ads;

/** What an ad reports to the screen that shows it. */
public interface AdCallback {
    void onLoaded(Object ad);

    void onDisplayed();

    void onClicked();

    void onRewarded();

    void onClosed(String adType);

    void onFailed(String errorMsg);
}
