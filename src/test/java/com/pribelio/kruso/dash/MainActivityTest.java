/*
 * Drives the home activity under Robolectric and checks what a user gets from it: the four entry
 * buttons, the permission snackbar, the update prompt, the exit dialog and the looping intro
 * video. Each test builds a fresh home screen through home(), which runs the full lifecycle and
 * then lets a second of main-looper time pass so delayed startup work has run. Permissions, camera
 * info, a posted notification and the Firebase config node are set on shadows or the database
 * before home() is called, because the activity reads them while it starts. buttons() returns the
 * entry views in the same order the launch test pairs them with target screens, and find() locates
 * views by exact text.
 */
package com.pribelio.kruso.dash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.opencamera.OpenCameraActivity;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.firebase.RemoteConfigFB;
import com.pribelio.kruso.savedraft.SaveDraftActivity;
import com.pribelio.kruso.settings.SettingsActivity;
import com.pribelio.kruso.videopicker.VideoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its four buttons behind the permission request, the update prompt, Back, the video. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Granted in full by the launch test so that no permission request screen comes between a
     * click and the screen it opens; the denial test grants none of them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The Robolectric application shared by the tests; shadowOf(app) grants permissions at
     * application scope, which the activities built later also see.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every media source reports a 5000 ms duration with a preparation delay of 0, so the
        // intro video prepares at once; the loop test relies on this length when it idles 12 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup work posted with a delay of up to one second runs here, before any test inspects
        // or clicks the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    private static View[] buttons(MainActivity home) {
        // The order is camera, video picker, drafts, settings, matching the screens array of the
        // launch test index for index; the edit entry is the parent of its label, since the label
        // is the view that carries the id.
        View root = home.binding.getRoot();
        return new View[]{home.binding.middleImage, home.binding.topImage,
                root.findViewById(R.id.fl_record), (View) root.findViewById(R.id.tv_edit).getParent()};
    }

    @Test
    public void eachButtonWithPermissionsGrantedOpensItsScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Registers one camera with id 0 so that OpenCameraActivity, built from the captured
        // intent below, has a camera to find.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity home = home();
        Class<?>[] screens = {OpenCameraActivity.class, VideoPickerActivity.class,
                SaveDraftActivity.class, SettingsActivity.class};
        View[] buttons = buttons(home);
        for (int i = 0; i < screens.length; i++) {
            buttons[i].performClick();
            // Lets a start that the click posts run before the started intent is read.
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent from the queue, so each pass of the loop
            // sees only the start caused by its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Building the target from the very intent it was started with shows that it accepts
            // those extras and does not finish itself during setup.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void eachButtonWithPermissionsDeniedShowsTheSnackbar() {
        MainActivity home = home();
        View[] buttons = buttons(home);
        String snackbar = home.getString(R.string.permission_required);
        // Only the first three buttons are tried, those that pass through the permission request;
        // the fourth is not checked here.
        for (int i = 0; i < 3; i++) {
            // The snackbar must be absent before each click; the 5 s idle at the end of the
            // previous pass is what lets the earlier one time out.
            assertNull(find(home.getWindow().getDecorView(), snackbar));
            buttons[i].performClick();
            ShadowLooper.idleMainLooper();
            Intent request = shadowOf(home).getNextStartedActivity();
            assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
            ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, request).setup();
            ShadowActivity.PermissionsRequest asked = shadowOf(dexter.get()).getLastRequestedPermission();
            // Every requested permission is denied and the answer is delivered through
            // onRequestPermissionsResult, as the system would deliver it to DexterActivity.
            int[] denied = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            dexter.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
            // The request screen is taken through pause, stop and destroy before the home screen
            // is idled, so the denial is reported back to it.
            dexter.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
            assertNotNull(find(home.getWindow().getDecorView(), snackbar));
            // Drains the remaining started intents; any left must carry no component, so no screen
            // of the app was opened after the denial.
            for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                assertNull(started.getComponent());
            }
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void remoteConfigWithANewerVersionPromptsForTheUpdateAndTheSameDoesNot() {
        // The loop first writes the installed version code and then one higher: the prompt is
        // expected only on the second pass.
        long current = KrusoApp.getInstance().appConfig.getCurrentVersionCode();
        for (long versionCode : new long[]{current, current + 1}) {
            BaseApplication.getFirebaseDatabase().getReference("config")
                    .setValue(java.util.Collections.singletonMap("versionCode", versionCode));
            RemoteConfigFB.Companion.notifyVersionChanged();
            ShadowLooper.idleMainLooper();
            // Clears dialogs from earlier passes so getLatestDialog can only return one shown by
            // this home screen.
            ShadowDialog.reset();
            home();
            Dialog prompt = ShadowDialog.getLatestDialog();
            // Counts as shown only when a dialog is both showing and holds the exact
            // new_version_txt text, so an unrelated dialog does not pass.
            boolean shown = prompt != null && prompt.isShowing()
                    && find(prompt.getWindow().getDecorView(), app.getString(R.string.new_version_txt)) != null;
            // For current the expected value is false, for current + 1 it is true.
            assertEquals(versionCode > current, shown);
        }
        // Clears the config node so later tests do not start with a newer version waiting.
        BaseApplication.getFirebaseDatabase().getReference("config").setValue(null);
    }

    @Test
    public void backShowsTheExitDialogWhoseExitStopsTheServicesAndFinishes() {
        // The exit is expected to clear this flag, so it is set first.
        KrusoApp.getInstance2().setLoadingPaused(true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under id 1020; the last assertion expects the exit to have
        // cancelled it.
        notifications.notify(1020, new Notification());
        MainActivity home = home();
        // Back only opens the dialog; the activity must still be running afterwards.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        // The dialog's ok button is what closes it, finishes the home screen, clears the paused
        // flag and removes the notification.
        exit.findViewById(R.id.btn_ok).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
        assertFalse(KrusoApp.getInstance2().isLoadingPaused());
        assertNull(shadowOf(notifications).getNotification(1020));
    }

    @Test
    public void theIntroVideoPlaysInALoop() {
        MainActivity home = home();
        // The player is read by reflection from a field named player on the video view, so the
        // test breaks if that field is renamed.
        MediaPlayer player = ReflectionHelpers.getField(home.binding.videoView, "player");
        assertTrue(player.isPlaying());
        // 12 s is more than twice the 5000 ms reported in setUp, so the clip has reached its end
        // at least twice; still playing means it restarted.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string exactly,
     * or null when none does; partial or styled matches are not found.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
