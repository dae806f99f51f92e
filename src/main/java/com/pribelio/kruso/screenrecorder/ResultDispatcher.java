/*
 * Turns the capture consent into a running recorder: deliverResult packs the result code and data
 * into the extras BaseService reads, then starts ScreenRecordService. Each getInstance call builds
 * a new dispatcher on the application context.
 */
package com.pribelio.kruso.screenrecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Hands the screen-capture consent that RecordingPermissionActivity got on to ScreenRecordService,
 * which records with it.
 */
public final class ResultDispatcher {
    /** The request code the asker gave RecordingPermissionActivity. */
    public static final String EXTRA_REQUEST_CODE = "extra-request-code";

    private final Context context;

    private ResultDispatcher(Context context) {
        this.context = context;
    }

    public static ResultDispatcher getInstance(Context context) {
        return new ResultDispatcher(context.getApplicationContext());
    }

    /** Starts the recorder with the consent (resultCode and data of the capture request). */
    public void deliverResult(int requestCode, int resultCode, Intent data) {
        Intent service = new Intent(context, ScreenRecordService.class)
                .putExtra(BaseService.EXTRA_RESULT_CODE, resultCode)
                .putExtra(BaseService.EXTRA_RESULT_DATA, data);
        // From Android O a start from the background has to be a foreground-service start, and the
        // service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    /** Without consent nothing was started, so there is nothing to hand on. */
    public void deliverCancelled() {
    }
}
