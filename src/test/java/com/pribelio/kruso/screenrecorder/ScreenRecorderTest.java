/*
 * Follows one screen recording through its screens and the service under Robolectric. The consent
 * activity's result starts ScreenRecordService, which goes foreground and sends the user to the
 * overlay permission screen. After that screen finishes, the service waits out its countdown and
 * records into its output file until the notification's broadcast stops it. Destroying the service
 * releases the recorder and opens ShowRecordedActivity, and a second test checks that this
 * screen's edit button passes the file to VidEditActivity. The steps must run in this order
 * because each reads the intents that the step before it queued on the shadow application.
 */
package com.pribelio.kruso.screenrecorder;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.provider.Settings;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.videolib.beans.VideoListB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen recorder as Android runs it: the consent screen starts the service, the overlay
 * screen lets its countdown run, it records until the notification's stop broadcast, and the
 * result screen opens the editor. Robolectric stands in for the screen capture and the encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderTest {

    /** A consent as the system's capture dialog returns it: a projection token in the data. */
    private static Intent consent() {
        // A dynamic proxy stands in for the projection: every method answers false, 0 or null by
        // its return type.
        IMediaProjection token = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.FALSE
                                : method.getReturnType() == int.class ? 0 : null);
        Binder binder = new Binder();
        // attachInterface makes the binder return the proxy in-process, so whoever reads the extra
        // gets this token without any system service behind it.
        binder.attachInterface(token, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        // Stored under EXTRA_MEDIA_PROJECTION, the key under which MediaProjectionManager reads
        // the grant from a result intent.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    @Test
    public void recordsFromConsentToStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // the consent screen asks for the capture and passes the grant on to the service
        shadowOf(app).clearStartedServices();
        // setupActivity runs through resume, by which point the screen must have asked for the
        // capture with request code 4242.
        Activity permission = Robolectric.setupActivity(RecordingPermissionActivity.class);
        ShadowActivity.IntentForResult ask = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(4242, ask.requestCode);
        // Returns RESULT_OK with the token; the screen must then finish and start the service,
        // which getNextStartedService picks up because the list was cleared just before.
        shadowOf(permission).receiveResult(ask.intent, Activity.RESULT_OK, consent());
        assertTrue(permission.isFinishing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), start.getComponent().getClassName());

        // the service goes foreground and, without the overlay grant, asks for it
        ServiceController<ScreenRecordService> controller = Robolectric.buildService(ScreenRecordService.class, start).create().startCommand(0, 1);
        ScreenRecordService service = controller.get();
        Notification recording = shadowOf(service).getLastForegroundNotification();
        assertNotNull(recording);
        // Without the overlay grant the service starts DrawOverlayPermissionActivity, and building
        // it from that intent follows the same path the system would.
        Intent askOverlay = shadowOf(app).getNextStartedActivity();
        Activity overlay = Robolectric.buildActivity(DrawOverlayPermissionActivity.class, askOverlay).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(overlay).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The grant is switched on before the result arrives, and the result code is CANCELED, so
        // the screen has to go by the setting rather than the code to finish.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(overlay).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Runs 500 ms of main-looper time so the screen's follow-up work completes.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(overlay.isFinishing());

        // the countdown runs 3 s, then the screen is recorded into the output file
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The private field recorder is read by reflection; after the 3 s countdown it must be
        // recording into getOutputFile.
        MediaRecorder recorder = ReflectionHelpers.getField(service, "recorder");
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        assertEquals(service.getOutputFile(), shadowRecorder.getOutputPath());

        // tapping the notification broadcasts the stop, and the receiver stops the service
        recording.contentIntent.send();
        // Delivers the broadcast that the notification's PendingIntent sent.
        ShadowLooper.idleMainLooper();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ScreenRecordService.class.getName(), stopped.getComponent().getClassName());
        // destroy runs onDestroy, which must release the recorder and start ShowRecordedActivity
        // with the output file as extra-output-file.
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder.getState());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowRecordedActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(service.getOutputFile(), shown.getStringExtra("extra-output-file"));
    }

    @Test
    public void resultScreenOpensTheEditor() throws Exception {
        // An empty temp file is enough, because the screen gets the clip's length from the shadow
        // retriever's metadata.
        File clip = File.createTempFile("screen", ".mp4");
        // Robolectric's decoder knows the clip as 3 s long
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Activity screen = Robolectric.buildActivity(ShowRecordedActivity.class,
                new Intent().putExtra("extra-output-file", clip.getPath())).setup().get();
        // Edit must hand the recording to VidEditActivity as the first video of vidList and close
        // this screen.
        screen.findViewById(R.id.btn_edit).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(VidEditActivity.class.getName(), editor.getComponent().getClassName());
        VideoListB clips = editor.getParcelableExtra("vidList");
        assertEquals(clip.getPath(), clips.getVideos().get(0).getPath());
        assertTrue(screen.isFinishing());
    }
}
