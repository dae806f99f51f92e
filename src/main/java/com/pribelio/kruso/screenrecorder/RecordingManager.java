/*
 * Shows a small window over other apps at the screen's top end. It counts down once per second,
 * then is relabelled as the stop button by setStopClickListener. When overlays are allowed, start
 * shows it at once. Otherwise the manager parks itself in the static waiting field and opens
 * DrawOverlayPermissionActivity, whose answer comes back through the static handlers. release
 * removes the window and any pending tick.
 */
package com.pribelio.kruso.screenrecorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribelio.kruso.R;

/**
 * The recorder's window over other apps: a countdown before the recording starts, then a stop
 * button. Drawing over other apps needs the user's grant, which DrawOverlayPermissionActivity asks
 * for and reports back through handlePermissionResult / handlePermissionDenied.
 */
public class RecordingManager {

    public interface RecordingCallback {
        void onCountdownFinished();

        void onCountdownCancelled();
    }

    /** The manager that waits for the overlay grant. */
    private static RecordingManager waiting;

    private final Context context;
    /**
     * The handler is bound to the main looper, so ticks run on the UI thread that owns the overlay
     * view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordingCallback callback;
    private TextView overlay;
    private int countdown;

    public RecordingManager(Context context) {
        this.context = context;
    }

    public void start(int countdownSec, RecordingCallback callback) {
        this.callback = callback;
        countdown = countdownSec;
        if (Settings.canDrawOverlays(context)) {
            showCountdown();
        } else {
            waiting = this;
            context.startActivity(new Intent(context, DrawOverlayPermissionActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void handlePermissionResult(int requestCode, int resultCode, Intent data) {
        RecordingManager manager = waiting;
        // The field is cleared before use, so each wait is answered at most once.
        waiting = null;
        if (manager != null) {
            manager.showCountdown();
        }
    }

    public static void handlePermissionDenied() {
        RecordingManager manager = waiting;
        waiting = null;
        if (manager != null) {
            manager.callback.onCountdownCancelled();
        }
    }

    public void setStopClickListener(View.OnClickListener listener) {
        // This must come after the countdown has shown the window, because it relabels that same
        // view.
        overlay.setText(R.string.stop_recording);
        overlay.setOnClickListener(listener);
    }

    /** Removes the window. */
    public void release() {
        // Pending ticks are dropped first, so a countdown still running cannot call back after the
        // window is gone.
        handler.removeCallbacksAndMessages(null);
        if (overlay != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
    }

    private void showCountdown() {
        overlay = new TextView(context);
        overlay.setTextSize(32);
        overlay.setBackgroundResource(R.color.colorAccent);
        overlay.setPadding(24, 8, 24, 8);
        // The window wraps its text and is not focusable, so input stays with the app underneath.
        // Android O and later take TYPE_APPLICATION_OVERLAY for overlays; older versions use
        // TYPE_PHONE.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(overlay, params);
        tick();
    }

    private void tick() {
        // Starting from 3, the window shows 3, 2 and 1 a second apart, and the tick at 0 calls
        // onCountdownFinished with "1" still shown. A start of 0 finishes at once.
        if (countdown == 0) {
            callback.onCountdownFinished();
            return;
        }
        overlay.setText(String.valueOf(countdown--));
        handler.postDelayed(this::tick, 1000);
    }
}
