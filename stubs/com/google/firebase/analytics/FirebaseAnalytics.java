// Stand-in for Firebase Analytics (not served): sends nothing, only logs.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    /**
     * The context is ignored here, while Firebase's own getInstance needs it.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.d("FirebaseAnalytics", name + " = " + value);
    }

    public void logEvent(String name, Bundle parameters) {
        Log.d("FirebaseAnalytics", name + " " + parameters);
    }
}
