// Stand-in for Flurry analytics (not served): sends nothing, only logs; the session counts as
// active once built.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

    private static final String TAG = "Flurry";
    private static boolean sessionActive;

    public static void setUserId(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void logEvent(String event) {
        Log.d(TAG, event);
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        Log.d(TAG, event + " " + parameters);
    }

    public static class Builder {
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            // Ignores the flag, unlike Flurry's builder, which turns its own logging on or off;
            // this stub logs every call.
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            sessionActive = true;
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
