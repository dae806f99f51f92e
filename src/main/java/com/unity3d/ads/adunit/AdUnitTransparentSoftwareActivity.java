/*
 * Stamps the entry of onCreate, onStart and onResume in the Firebase Performance app start trace,
 * keyed by this class name, before the transparent ad unit parent runs each step.
 */
package com.unity3d.ads.adunit;

import android.os.Bundle;

import com.google.firebase.perf.metrics.AppStartTrace;

public class AdUnitTransparentSoftwareActivity extends AdUnitTransparentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.unity3d.ads.adunit.AdUnitTransparentSoftwareActivity");
        // Parent setup follows the stamp, so its cost falls after the recorded time.
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.unity3d.ads.adunit.AdUnitTransparentSoftwareActivity");
        super.onResume();
    }


    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.unity3d.ads.adunit.AdUnitTransparentSoftwareActivity");
        super.onStart();
    }


}
