/*
 * Records the screen into an MP4 in the app's external Movies folder. onStartCommand takes the
 * capture consent once, picks a time-based file name, then calls showRecordingNotification and
 * onPrepareRecording. startRecording must come after that, since it reads the stored consent and
 * file name. It feeds MediaRecorder's input surface from a mirrored VirtualDisplay. Stopping the
 * service, or the system ending the projection, leads to onDestroy, which finishes the file and
 * calls onRecordingStopped.
 */
package com.pribelio.kruso.screenrecorder;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.IBinder;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

/**
 * The screen recorder's service. Started with the screen-capture consent (EXTRA_RESULT_CODE,
 * EXTRA_RESULT_DATA), it shows its notification and lets the subclass prepare; startRecording()
 * then records the screen through MediaProjection, a VirtualDisplay and MediaRecorder into
 * getOutputFile(), until the service is stopped.
 */
public abstract class BaseService extends Service {
    static final String EXTRA_RESULT_CODE = "extra-result-code";
    static final String EXTRA_RESULT_DATA = "extra-result-data";

    /**
     * resultCode and resultData hold the consent from onStartCommand; startRecording trades them
     * for a MediaProjection.
     */
    private int resultCode;
    private Intent resultData;
    private String outputFile;
    /**
     * recorder, projection and display are set by startRecording and torn down by onDestroy.
     * onDestroy takes a non-null recorder as the sign that a recording is running.
     */
    private MediaRecorder recorder;
    private MediaProjection projection;
    private VirtualDisplay display;

    protected abstract void onPrepareRecording();

    public abstract void showRecordingNotification();

    public abstract void onRecordingStopped();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One recording a service: a second start while it runs changes nothing
        if (outputFile == null && intent != null) {
            resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
            resultData = intent.getParcelableExtra(EXTRA_RESULT_DATA);
            File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            dir.mkdirs();
            // The name comes from the current time in milliseconds, so separate recordings don't
            // overwrite each other.
            outputFile = new File(dir, "screen-" + System.currentTimeMillis() + ".mp4").getPath();
            showRecordingNotification();
            onPrepareRecording();
        }
        // With START_NOT_STICKY the system doesn't recreate a killed service; a recreated one
        // would get a null intent, which the check above skips anyway.
        return START_NOT_STICKY;
    }

    public void startRecording() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // the encoder takes even sizes only
        int width = metrics.widthPixels & ~1, height = metrics.heightPixels & ~1;
        // The setters follow the order MediaRecorder requires: source, then format, then encoder
        // and its settings, then the file, then prepare.
        recorder = new MediaRecorder();
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoSize(width, height);
        recorder.setVideoFrameRate(30);
        recorder.setVideoEncodingBitRate(6000000);
        recorder.setOutputFile(outputFile);
        try {
            // If prepare fails, no projection has been taken yet, so only the recorder is released
            // before the service stops. onDestroy then finds recorder null and skips teardown.
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            stopSelf();
            return;
        }
        projection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
                .getMediaProjection(resultCode, resultData);
        // capture taken back by the system ends the recording
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopSelf();
            }
        }, null);
        // The virtual display draws straight into the recorder's input surface, at the recorder's
        // size and the screen's density.
        display = projection.createVirtualDisplay("ScreenRecord", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        // getSurface is only valid after prepare, which forces the order: prepare, create the
        // display, then start.
        recorder.start();
    }

    public String getOutputFile() {
        return outputFile;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            // stop() finishes writing the MP4 before the display and projection are released.
            recorder.stop();
            recorder.release();
            recorder = null;
            display.release();
            projection.stop();
            onRecordingStopped();
        }
    }
}
