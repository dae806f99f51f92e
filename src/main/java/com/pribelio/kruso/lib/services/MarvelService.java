/*
 * A started, never bound service. startService starts it through the application context, onCreate
 * records the instance and calls restartPush, and onDestroy clears the instance.
 */
package com.pribelio.kruso.lib.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.logging.Logger;

/**
 * The push service. The push server is not part of this project and is not rebuilt, so the
 * service only runs and follows the push address that the remote config hands it.
 */
public class MarvelService extends Service {

    private static MarvelService instance;

    /** The running service, or null before it has started. */
    public static MarvelService getInstance() {
        return instance;
    }

    /**
     * Calling this while the service runs does not run onCreate again, so it does not repeat
     * restartPush.
     */
    public static void startService() {
        BaseApplication.getAppContext().startService(new Intent(BaseApplication.getAppContext(), MarvelService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        restartPush();
    }

    /** Takes up the push address currently stored. */
    public void restartPush() {
        // Reads the push address from BaseApplication and writes it to the log.
        Logger.debug("MarvelService", "push address: " + BaseApplication.getInstance().getPushUrl());
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any bind request.
        return null;
    }
}
