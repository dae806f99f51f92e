/*
 * One shared instance is held in a static field. Screens pass themselves to the three lifecycle
 * calls, whose bodies are all empty.
 */
package com.pribelio.kruso.lib.ads.manager;

import android.app.Activity;

/**
 * Follows the screens' lifecycle for the ad services. A plain stand-in: no ad service is part of
 * this project, so there is nothing to pause, resume or free.
 */
public class AdManager {

    public static final AdManager instance = new AdManager();

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
