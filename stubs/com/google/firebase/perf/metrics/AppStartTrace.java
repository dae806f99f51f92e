// Stand-in for Firebase Performance Monitoring's AppStartTrace (not served): it only logs.
package com.google.firebase.perf.metrics;

import android.util.Log;

public class AppStartTrace {

    public static void setLauncherActivityOnCreateTime(String activity) {
        Log.v("AppStartTrace", "onCreate " + activity);
    }

    public static void setLauncherActivityOnStartTime(String activity) {
        Log.v("AppStartTrace", "onStart " + activity);
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
        Log.v("AppStartTrace", "onResume " + activity);
    }
}
