package com.unity3d.ads.adunit;

import android.app.Activity;

/** Stand-in for the Unity Ads SDK's transparent ad unit activity (no ad service is part of this project): a plain activity that shows nothing. */
public class AdUnitTransparentActivity extends Activity {
}
