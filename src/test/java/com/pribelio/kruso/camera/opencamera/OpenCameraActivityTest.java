/*
 * Robolectric tests of the camera screen and its review screen: setUp describes two cameras, a
 * recording profile and one-second media, then each test builds the screen, fires the surface
 * callbacks by hand, clicks through, and checks the camera shadows and the started intents.
 */
package com.pribelio.kruso.camera.opencamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.DeviceMedia;
import com.pribelio.kruso.camera.VideoCaptureDoneActivity;
import com.pribelio.kruso.camera.view.AwbSeekBar;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.videolib.beans.VideoListB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The record job on a device with a back and a front camera (Robolectric's camera, recorder and
 * player stand in for the device's): preview, switch, flash, exposure, record and stop, then the
 * review's OK and Cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenCameraActivityTest {

    @Before
    public void setUp() {
        // Granted up front so the screen opens the camera without asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Id 0 faces back and id 1 faces front, since Camera.CameraInfo's facing constants are
            // 0 and 1.
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
            // Both cameras get a high-quality profile of 1280 by 720 at 30 frames per second, so
            // recording finds one for either camera.
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_HIGH,
                    ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 3000000, 30, 1280, 720, 3, 96000, 44100, 1));
        }
        // Opened only to list flash modes in the back camera's parameters, then released so the
        // screen can open it; the flash check reads torch from these values.
        Camera back = Camera.open(0);
        back.getParameters().set("flash-mode-values", "off,auto,on,torch");
        back.release();
        // Every clip plays for 1000 ms, matching the one-second files DeviceMedia.clip writes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static OpenCameraActivity openCamera() {
        OpenCameraActivity screen = Robolectric.buildActivity(OpenCameraActivity.class, new Intent()).setup().get();
        // the device's window makes the preview's surface
        SurfaceView surfaceView = (SurfaceView) ((ViewGroup) screen.findViewById(R.id.fl_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            // Each surfaceCreated callback gets the real holder, as a window would call it; the
            // main looper then runs anything they posted.
            callback.surfaceCreated(surfaceView.getHolder());
        }
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static Camera camera(OpenCameraActivity screen) {
        return screen.getPreview().getCameraController().getCamera();
    }

    @Test
    public void previewSwitchFlashExposureThenRecordAndOk() throws Exception {
        OpenCameraActivity screen = openCamera();
        Camera back = camera(screen);
        // The screen opens the back camera first and starts its preview.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isPreviewing());

        screen.findViewById(R.id.imv_flash).performClick();
        // One click from the start value lands on torch, both in the preview's value and in the
        // camera's parameters.
        assertEquals("flash_torch", screen.getPreview().getCurrentFlashValue());
        assertEquals("torch", back.getParameters().getFlashMode());

        screen.findViewById(R.id.imv_exposure).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seekbar).getVisibility());
        // The exposure control shows the shared seekbar, with five children in ll_exp.
        assertEquals(5, ((ViewGroup) screen.findViewById(R.id.ll_exp)).getChildCount());
        screen.findViewById(R.id.imv_exposure).performClick();

        screen.findViewById(R.id.imv_switch).performClick();
        assertEquals(1, screen.getPreview().getCameraId());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching opens camera 1 and previews it, and releases the back camera.
        assertTrue(shadowOf(back).isReleased());
        assertTrue(shadowOf(camera(screen)).isPreviewing());

        screen.findViewById(R.id.imv_record).performClick();
        // Each click is followed by an idle, so work it posted on the main looper has run before
        // the check.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isVideoRecording());
        screen.findViewById(R.id.imv_record).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isVideoRecording());
        // Stopping starts the review with the recorded path and finishes the camera screen.
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoCaptureDoneActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the device's recorder wrote the clip at the path handed on
        String path = review.getStringExtra(VideoCaptureDoneActivity.videoPathKey());
        DeviceMedia.clip(new File(path));
        VideoCaptureDoneActivity done = Robolectric.buildActivity(VideoCaptureDoneActivity.class, review).setup().get();
        TextureView texture = done.getBinding().previewTexture;
        // The review's TextureView gets its surface by hand, a SurfaceTexture(0) sized 320 by 240,
        // and then the looper runs.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        ShadowLooper.idleMainLooper();
        done.getBinding().playImage.performClick();
        // OK hands the editor one clip at the recorded path, tagged with ops RECORD, and finishes
        // the review.
        done.getBinding().okLayout.performClick();

        Intent editor = shadowOf(done).getNextStartedActivity();
        assertEquals(VidEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("RECORD", editor.getStringExtra("ops"));
        VideoListB clips = editor.getParcelableExtra("vidList");
        assertEquals(1, clips.getVideos().size());
        assertEquals(path, clips.getVideos().get(0).getPath());
        assertTrue(done.isFinishing());
    }

    @Test
    public void whiteBalanceLetGoBetweenStepsSnapsToTheNearest() {
        // Four white balance values on the back camera; on a bar from 0 to 30 they sit at 0, 10,
        // 20 and 30.
        Camera back = Camera.open(0);
        back.getParameters().set("whitebalance-values", "auto,incandescent,fluorescent,daylight");
        back.release();
        OpenCameraActivity screen = openCamera();
        screen.findViewById(R.id.imv_wb).performClick();
        AwbSeekBar bar = screen.findViewById(R.id.seekbar);
        bar.layout(0, 0, 40, 300);
        // progress 16 of 30: past the middle between the second and the third step
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at x 20 and y 140, both at time 0: a press let go at one point.
            bar.onTouchEvent(MotionEvent.obtain(0, 0, action, 20, 140, 0));
        }
        // 16 lies past 15, the midpoint of 10 and 20, so the bar snaps to 20, the third value,
        // fluorescent.
        assertEquals(20, bar.getProgress());
        assertEquals("fluorescent", camera(screen).getParameters().getWhiteBalance());
    }

    @Test
    public void cancelInTheReviewReturnsToTheCamera() throws Exception {
        Intent review = new Intent(RuntimeEnvironment.getApplication(), VideoCaptureDoneActivity.class)
                .putExtra(VideoCaptureDoneActivity.videoPathKey(), DeviceMedia.clip(new File("target/clips/cancel.mp4")).getPath());
        VideoCaptureDoneActivity done = Robolectric.buildActivity(VideoCaptureDoneActivity.class, review).setup().get();
        done.getBinding().cancelLayout.performClick();

        // Cancel starts the camera screen again and closes the review.
        assertEquals(OpenCameraActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }
}
