/*
 * Robolectric tests of the start flow. runSplash builds SplashActivity and advances the main
 * looper's clock by 100 ms per round, sleeping 20 ms of real time for the asset work on other
 * threads, until the splash finishes; it then returns the intent the splash started. The first
 * test runs the splash twice in one app instance: the first run leads to the walkthrough and its
 * start button leads home, and the second run goes straight home. The second test pauses loading
 * and checks that onCreate alone finishes the splash.
 */
package com.pribelio.kruso.splash;

import android.app.Activity;
import android.content.Intent;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.dash.MainActivity;
import com.pribelio.kruso.walkthrough.WalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: KrusoApp and the splash lead on to the walkthrough on a first run, else home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the splash, its asset work and its animation, until it finishes; the screen it starts. */
    private static Intent runSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 1000 rounds, or 100 s of looper time, so a splash that never finishes fails at
        // the assert below instead of hanging.
        for (int i = 0; i < 1000 && !splash.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughTheWalkthroughThenHomeAndTheNextStraightHome() throws Exception {
        KrusoApp app = KrusoApp.getInstance2();
        Intent next = runSplash();
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.hasStickerFile());

        Activity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class, next).setup().get();
        walkthrough.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(walkthrough).getNextStartedActivity().getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());

        // With the sticker file deleted, the second run still goes home, so the choice of the
        // walkthrough does not depend on that file, and the run unpacks the file again.
        new File(app.getStickerFilePath()).delete();
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        assertTrue(app.hasStickerFile());
    }

    @Test
    public void splashFinishesAtOnceWhileASaveIsRunning() {
        KrusoApp.getInstance2().setLoadingPaused(true);
        // Android skips onStart and onResume of an activity finished in onCreate
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(splash.isFinishing());
        // A splash that finishes this early starts no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
