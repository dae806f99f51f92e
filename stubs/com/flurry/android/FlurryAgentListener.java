// Stand-in for Flurry analytics (not served).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
