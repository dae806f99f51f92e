package com.pribelio.kruso.screenrecorder;

import android.app.Activity;

/**
 * The recorder's permission screens: each shows nothing of its own (a translucent theme in the
 * manifest), asks Android for one grant and finishes once it has passed the answer on.
 */
public abstract class PermissionBaseActivity extends Activity {
}
