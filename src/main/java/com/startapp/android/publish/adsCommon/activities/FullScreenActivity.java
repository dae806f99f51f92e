/*
 * Stamps the entry of onCreate, onStart and onResume in the Firebase Performance app start trace
 * under this activity's full class name, then defers to the overlay activity's behavior.
 */
package com.startapp.android.publish.adsCommon.activities;

import android.os.Bundle;

import com.google.firebase.perf.metrics.AppStartTrace;

public class FullScreenActivity extends OverlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super so the stamp marks when the callback was entered.
        AppStartTrace.setLauncherActivityOnCreateTime("com.startapp.android.publish.adsCommon.activities.FullScreenActivity");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.startapp.android.publish.adsCommon.activities.FullScreenActivity");
        super.onResume();
    }


    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.startapp.android.publish.adsCommon.activities.FullScreenActivity");
        super.onStart();
    }


}
