/*
 * Starts the app under Robolectric with native graphics, follows each started intent from the
 * splash screen, and saves a 720 by 1280 picture of every screen; the GIF server runs for the
 * whole walk and stops in finally even when a screen fails.
 */
package com.pribelio.kruso;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pribelio.kruso.splash.SplashActivity;
import com.pribelio.kruso.walkthrough.WalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import gifserver.GifServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android does, with Robolectric as the host: the GIF server from stubs/ on
 * loopback, then KrusoApp (the manifest's application) and the launcher, SplashActivity, whose
 * work and animation run to the end; then each screen it leads to, on a first run the
 * walkthrough and then the home screen. Prints each screen and draws it to target/start/NAME.png.
 * Run: mvn test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Started before any screen, so requests made during startup find the server listening.
        GifServer server = GifServer.start(GifServer.DEFAULT_PORT, new File(GifServer.DEFAULT_CATALOG));
        // Robolectric's MediaPlayer plays what it is told about: every clip, 5 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(screen);
            // Splash finishes itself when its work is done; each round advances the main looper by
            // 100 ms and sleeps 20 ms of real time for work on other threads. If it never
            // finishes, this loop never ends.
            while (!screen.isFinishing()) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // getNextStartedActivity returns and removes the oldest started intent; null ends the
            // walk.
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null) {
                // Each intent must name its component, since the class is loaded from that name
                // and the intent is passed on as the new activity's own.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                show(screen);
                if (screen instanceof WalkthroughActivity) {
                    // The walkthrough waits for its button; the click starts MainActivity, which
                    // the next loop round picks up.
                    screen.findViewById(R.id.btn_start).performClick();
                }
                next = shadowOf(screen).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("Screen: " + name);
        View root = screen.getWindow().getDecorView();
        // Exact 720 by 1280 specs fix the picture size whatever display Robolectric reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
