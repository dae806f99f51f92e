/*
 * Asks the user to allow drawing over other apps, reports the outcome to RecordingManager, then
 * closes. onCreate opens the system overlay settings screen for this package under request code
 * 4343. When that screen returns, the result is passed on at once below Android O, or after a
 * short polling wait from O on. deliverResult decides between grant and denial by reading the live
 * overlay permission, not the returned result code.
 */
package com.pribelio.kruso.screenrecorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;

public class DrawOverlayPermissionActivity extends PermissionBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestOverlayPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored, and the activity stays open.
        if(requestCode==4343)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                waitForOverlayPermission(requestCode, resultCode, data);
            }
            else
            {
                deliverResult(requestCode, resultCode, data);
                finish();
            }
        }
    }

    // The overlay permission may be granted with a delay, so poll it for a short while.
    protected void waitForOverlayPermission(final int requestCode, final int resultCode, final Intent data)
    {
        // Ticks fire at start and then every 500 ms, so the permission is checked about three
        // times before onFinish at 1500 ms. The first grant seen cancels the timer, so onFinish
        // cannot deliver a second time.
        new CountDownTimer(1500, 500)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (Settings.canDrawOverlays(getApplicationContext())) {
                    this.cancel();
                    deliverResult(requestCode, resultCode, data);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                deliverResult(requestCode, resultCode, data);
                finish();
            }

        }.start();
    }

    protected void deliverResult(int requestCode, int resultCode, Intent data)
    {
        if(Settings.canDrawOverlays(getApplicationContext()))
        {
            RecordingManager.handlePermissionResult(requestCode, resultCode, data);
        }
        else
        {
            RecordingManager.handlePermissionDenied();
        }
    }

    protected void requestOverlayPermission()
    {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 4343);
    }

}
