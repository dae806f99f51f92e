/*
 * Foreground service that runs one screen recording, built on lifecycle hooks from BaseService.
 * When recording is prepared, it creates a RecordingManager and starts its countdown. When the
 * countdown finishes, it starts recording and wires the manager's stop control to stop the
 * service. While recording, an ongoing notification keeps the service in the foreground, and
 * tapping it broadcasts to StopScreenRecordReceiver. When recording stops, it posts a done
 * notification that opens the editor, launches ShowRecordedActivity for the output file and
 * releases the manager.
 */
package com.pribelio.kruso.screenrecorder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.pribelio.kruso.R;
import com.pribelio.kruso.dash.Operation;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.videolib.VideoListHelper;
import com.pribelio.kruso.videolib.beans.VideoListB;

import java.util.Random;

public class ScreenRecordService extends BaseService{

    /**
     * Static flag set in onCreate and cleared in onDestroy, so other code in the package can tell
     * whether an instance is alive.
     */
    static boolean isRunning = false;
    /**
     * Screen recording manager.
     */
    RecordingManager recordingManager;
    Random random = new Random();


    @Override
    public void onCreate() {
        super.onCreate();
        ServiceEvents.send(this, 3);
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceEvents.send(this, 4);
        isRunning = false;
    }

    @Override
    protected void onPrepareRecording()
    {
        //instantiate recording manager
        recordingManager = new RecordingManager(getBaseContext());
        // A fresh manager is created each time preparation runs. onRecordingStopped calls release
        // on it, so it must be set by then.
        recordingManager.start(3, new RecordingManager.RecordingCallback()
        {
            @Override
            public void onCountdownFinished()
            {
                startRecording();
                // The stop listener is installed only after startRecording has been called, not
                // during the countdown.
                recordingManager.setStopClickListener(countdownView -> onStopRequested(countdownView));
            }

            private void onStopRequested(View countdownView)
            {
                // Stops the service directly and also broadcasts the stop intent, whose receiver
                // asks the system to stop the same service. Stopping a service that has already
                // stopped has no further effect.
                stopSelf();
                sendBroadcast(createStopIntent());
            }

            @Override
            public void onCountdownCancelled()
            {

            }
        });
    }

    @Override
    public void showRecordingNotification() {
        Intent stopIntent = new Intent();
        stopIntent.setAction("action-stop-recording");
        stopIntent.setClass(this, StopScreenRecordReceiver.class);
        stopIntent.putExtra("extra-output-file", getOutputFile());
        // FLAG_CANCEL_CURRENT discards any earlier broadcast PendingIntent with this request code,
        // so the current output-file extra is used. FLAG_IMMUTABLE stops the holder of the
        // PendingIntent from changing its intent.
        PendingIntent stopPendingIntent =
                PendingIntent.getBroadcast(getBaseContext(), 19118823, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The ongoing, non-auto-cancel notification keeps the service in the foreground for the
        // whole recording.
        startForeground(99118823,
                createNotificationBuilder()
                        .setContentTitle(getString(R.string.recording))
                        .setContentText(getString(R.string.tap_to_stop_record))
                        .setContentIntent(stopPendingIntent)
                        .setAutoCancel(false)
                        .setOngoing(true).build());

    }

    /**
     * Builds the same stop intent the notification uses, for sending directly when the on-screen
     * stop control is tapped.
     */
    protected Intent createStopIntent()
    {
        Intent stopIntent = new Intent();
        stopIntent.setAction("action-stop-recording");
        stopIntent.setClass(this, StopScreenRecordReceiver.class);
        stopIntent.putExtra("extra-output-file", getOutputFile());
        return stopIntent;
    }

    /**
     * Returns the channel id from resources. On Android O and later, it first registers a
     * low-importance channel for that id. Creating a channel whose id already exists does not
     * duplicate it, so this can run for every notification.
     */
    private String ensureChannelId()
    {
        String id = getString(R.string.channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            final String name = getString(R.string.channel_name);
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        return id;
    }

    @Override
    public void onRecordingStopped() {

        // A random id keeps each finished recording's notification apart from earlier ones instead
        // of replacing them. The same id is passed to ShowRecordedActivity.
        int notificationId = random.nextInt();
        showDoneNotification(notificationId);
        openRecordedVideo(notificationId);
        recordingManager.release();
    }

    protected void showDoneNotification(int notificationId)
    {
        Context context = getBaseContext();

        // The output file is wrapped in a one-entry video list and passed with the EDIT operation
        // label, so tapping the notification opens the editor on this recording.
        VideoListB videoListB = new VideoListB();
        VideoListHelper.addVideo(videoListB, getOutputFile());

        Intent viewIntent = new Intent(this, VidEditActivity.class);
        viewIntent.putExtra("vidList", videoListB);
        viewIntent.putExtra("ops", Operation.EDIT.getLabel());

        PendingIntent pendingViewIntent =
                PendingIntent.getActivity(context, 19118823, viewIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder()
                .setContentTitle(getString(R.string.screen_record_done))
                .setContentText(getString(R.string.tap_to_view)).setContentIntent(pendingViewIntent).setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build());
    }

    protected NotificationCompat.Builder createNotificationBuilder()
    {
        Context context = getBaseContext();
        // Every notification here shares the channel, timestamp, icons and accent color. Callers
        // add the title, text and tap action.
        return new NotificationCompat.Builder(context, ensureChannelId())
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_rec))
                .setSmallIcon(R.drawable.ic_statusbar_notify)
                .setColor(getBaseContext().getResources().getColor(R.color.colorAccent));
    }

    protected void openRecordedVideo(int notificationId)
    {
        Intent viewIntent = new Intent(getBaseContext(), ShowRecordedActivity.class);
        // NEW_TASK is required because the activity is started from a service context, not from an
        // activity.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewIntent.putExtra("extra-output-file", getOutputFile());
        viewIntent.putExtra("extra-notification-id", notificationId);
        getBaseContext().startActivity(viewIntent);
    }

}
