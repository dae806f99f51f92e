package com.startapp.android.publish.adsCommon.activities;

import android.app.Activity;

/** Stand-in for the StartApp ad SDK's overlay activity (no ad service is part of this project): a plain activity that shows nothing. */
public class OverlayActivity extends Activity {
}
