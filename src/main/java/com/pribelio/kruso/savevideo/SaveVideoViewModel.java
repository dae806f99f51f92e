/*
 * Turns an editing request into a render job on the app's shared video renderer, then reports its
 * progress to a listener and to one ongoing notification. saveVideo sets up the renderer and picks
 * one path: MP3 export, AAC conversion, trimming a custom audio track before the clips are joined,
 * merging several clips, or rendering one trimmed clip. Multi-step paths chain their jobs so each
 * step starts when the one before it completes. Progress, errors and completion from the last step
 * go through one shared observer, which updates the notification. startNotification must run
 * first, or progress reaches only the listener.
 */
package com.pribelio.kruso.savevideo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.NotificationDeleteReceiver;
import com.pribelio.kruso.R;
import com.pribelio.kruso.VideoSizes;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.logging.Logger;
import com.pribelio.kruso.lib.utils.DateUtils;
import com.pribelio.kruso.lib.utils.FileUtils;
import com.pribelio.kruso.lib.utils.PreferenceHelper;
import com.pribelio.kruso.videolib.VidEditB;
import com.pribelio.kruso.videolib.VideoRenderer;
import com.pribelio.kruso.videolib.beans.VideoInfoB;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

public class SaveVideoViewModel extends BaseObservable {

    /**
     * Used as the logging tag and as the analytics event name for background choices.
     */
    private static final String TAG = SaveVideoViewModel.class.getSimpleName();
    /**
     * Notification channel id. On Android 8 and later the builder and the channel created in
     * startNotification must use the same id.
     */
    private static final String SAVE_CHANNEL = "save_video";
    public SaveVideoListener view;
    private boolean keepAudio;
    private String inputPath; //original video file path
    private String outputPath; //final output path
    private int speed;
    /**
     * Set by cancelSave. Once it is true, progress and error updates stop reposting the
     * notification, so a cancelled save does not bring it back.
     */
    private boolean canceled = false;
    private boolean audioOnly;
    private String mediaName;
    /**
     * Holds the save pipelines started by saveVideo and saveWithCustomAudio.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Both stay null until startNotification runs, and every method that updates the notification
     * checks for null first.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * One observer instance is shared by every subscribeProgress call, so the final step of each
     * save path ends here. On completion or error it lets the app resume loading before it reports
     * the result.
     */
    private Observer<String> progressObserver = new DisposableObserver<String>() {
        @Override
        public void onNext(String progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Throwable e) {
            if (KrusoApp.getInstance2() != null)
                KrusoApp.getInstance2().setLoadingPaused(false);
            showError(e);
        }

        @Override
        public void onComplete() {
            if (KrusoApp.getInstance2() != null)
                KrusoApp.getInstance2().setLoadingPaused(false);

            notifySaveFinished(true);
        }
    };

    public SaveVideoViewModel(SaveVideoListener v) {

        view = v;
        audioOnly = false;
    }

    public void reset() {

    }

    /**
     * With false this method does nothing. Intermediate steps call it that way, so only the
     * observer's completion marks a save as finished.
     */
    private void notifySaveFinished(boolean success) {


        if (success) {
            if (notificationBuilder != null) {
                // Tapping the finished notification opens the player on the saved file, using the
                // path last set by createOutputPath or createMp3OutputPath.
                Intent resultIntent = new Intent(BaseApplication.getAppContext(), KVideoPlayerActivity.class);
                resultIntent.putExtra("video_path_extra", outputPath);
                PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getAppContext(), 1020, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Passing zero max and zero progress removes the progress bar, and reusing id 1020
                // replaces the progress notification in place.
                notificationBuilder.setContentText(KrusoApp.getInstance2().getResources().getString(R.string.video_saved_successfully))
                        .setContentTitle(KrusoApp.getInstance2().getResources().getString(R.string.video_saved))
                        .setProgress(0, 0, false)
                        .setContentIntent(pendingIntent);
                if (notificationManager != null)
                    notificationManager.notify(1020, notificationBuilder.build());

            }
            // The listener is told even when no notification was ever started.
            view.onSaved();
        }
    }

    private void showError(Throwable e) {
        // A null throwable gives the listener an empty message.
        view.onError(e != null ? e.getMessage() : "");
        if (notificationBuilder != null) {
            notificationBuilder.setContentText(KrusoApp.getInstance2().getResources().getString(R.string.video_progress_failed))
                    .setProgress(0, 0, false);
            if (notificationManager != null && !canceled)
                notificationManager.notify(1020, notificationBuilder.build());
        }

        if (e != null)
            e.printStackTrace();
    }

    /**
     * The renderer reports progress as a decimal string. For example, "42.5" rounds half up to 43
     * for the notification bar, which runs from 0 to 100.
     */
    private void updateProgress(String progress) {
        if (notificationBuilder != null) {
            try {
                BigDecimal bigDecimal = new BigDecimal(progress);
                bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                // This throws if the rounded value does not fit in an int, and the BigDecimal
                // constructor throws on text that is not a number. The catch below logs either
                // case as an analytics event and skips the notification update.
                int rounded = bigDecimal.intValueExact();
                notificationBuilder.setProgress(100, rounded, false);
                // The notification is not reposted once the app reports it was deleted or the save
                // was cancelled.
                if (notificationManager != null && !KrusoApp.getInstance2().isNotificationDeleted() && !canceled)
                    notificationManager.notify(1020, notificationBuilder.build());
            } catch (Exception e) {
                AnalyticsHelper.getInstance().logEventWithValue("Crash", "onNextshowProgress: " + progress);
            }
        }
        // The listener gets the raw string whether or not the notification update succeeded.
        view.onProgress(progress);
    }

    /**
     * Builds the notification that later progress, error and success updates modify. The same id,
     * 1020, is used for the notification and for its content and delete PendingIntents, so each
     * later notify replaces it.
     */
    public void startNotification(String title, String content, InputStream input, Intent resultIntent) {
        Intent deleteIntent;
        Intent targetIntent;
        // When the caller passes no intent, tapping the notification uses the intent stored on the
        // application instance.
        targetIntent = resultIntent == null ? BaseApplication.getInstance().getResultData() : resultIntent;
        deleteIntent = new Intent(BaseApplication.getAppContext(), NotificationDeleteReceiver.class);
        // FLAG_UPDATE_CURRENT makes a later call with request code 1020 refresh the extras of the
        // existing PendingIntent instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getAppContext(), 1020, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder = new NotificationCompat.Builder(BaseApplication.getAppContext(), SAVE_CHANNEL)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(BaseApplication.getInstance().getResultCode())
                .setAutoCancel(true)
                .setColor(BaseApplication.getInstance().getResultFlags())
                .setDeleteIntent(PendingIntent.getBroadcast(BaseApplication.getAppContext(), 1020, deleteIntent, PendingIntent.FLAG_IMMUTABLE))
                .setContentIntent(pendingIntent);
        // The large icon is optional. A stream that does not decode to a bitmap is ignored.
        if (input != null) {
            Bitmap largeIcon = BitmapFactory.decodeStream(input);
            if (largeIcon != null)
                notificationBuilder.setLargeIcon(largeIcon);
        }
        notificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later show a notification only on a channel.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(SAVE_CHANNEL, title, NotificationManager.IMPORTANCE_LOW));

        if (notificationManager != null) {
            notificationManager.notify(1020, notificationBuilder.build());

        }
    }

    /**
     * Each clip's export is wrapped in a deferred observable. Observable.concat subscribes to them
     * one at a time, so clips are converted in list order. toList waits for all of them, then
     * starts the merge into a newly named output file, whose progress goes to the shared observer.
     */
    private Disposable concatVideos(ArrayList<VideoInfoB> vidList, long duration, boolean keepSettings) {

        ArrayList<Observable<String>> trimList = new ArrayList<>();
        for (VideoInfoB video : vidList)
            trimList.add(exportClip(video, duration));

        return Observable.concat(trimList)
                .toList()
                .subscribe(o -> subscribeProgress(KrusoApp.getInstance2().getVideoLib().setDurationMs(duration).setKeepSettings(false).mergeVideos(createOutputPath())),
                        throwable -> view.onError(throwable.getMessage()));
    }

    /**
     * Nothing runs until the observable is subscribed, which concatVideos does in order. The
     * conversion's progress goes both downstream and to the notification. Its completion completes
     * the wrapper, so concat can move on to the next clip.
     */
    private Observable<String> exportClip(VideoInfoB video, long duration) {
        Observable<String> clipObservable = Observable.create(emitter -> {
            KrusoApp.getInstance2().getVideoLib().setDurationMs(duration)
                    .setKeepSettings(true)
                    .convertToTs(video, makeVideoFileName(video.getPath()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(o -> {
                        emitter.onNext(o);
                        updateProgress(o);
                    })
                    .doOnComplete(() -> {
                        emitter.onComplete();
                        notifySaveFinished(false);
                    })
                    .doOnError((Consumer<Throwable>) error -> {
                        // The error ends the wrapper, which stops the concat chain, and is also
                        // shown right away through showError.
                        emitter.onError(error);
                        showError(error);
                    })
                    .subscribe(result -> {
                            },
                            throwable -> view.onError(throwable.getMessage()));
        });
        return clipObservable;

    }

    /**
     * Returns null for a null observable. Otherwise the work runs on a new thread, and results are
     * delivered on the main thread to the shared progress observer.
     */
    private Observer<String> subscribeProgress(Observable<String> o) {
        return o == null ? null : o
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(progressObserver);
    }

    /**
     * The name keeps the extension of the source file after the last dot. For example,
     * "/a/b/clip.mov" becomes "Video_clipmaker_<yyyyMMddHHmmssSSS>.mov", so clips rendered within one
     * second get names of their own. An empty path is rejected. A name with no dot yields the whole
     * name as the "extension".
     */
    private String makeVideoFileName(String inputPath) {
        if (inputPath.length() == 0)
            throw new IllegalArgumentException("Invalid Path :" + inputPath);

        String[] afterSlash = inputPath.substring(inputPath.lastIndexOf("/") + 1).split("[.]");
        return "Video_clipmaker_" + DateUtils.formatCurrentTime("yyyyMMddHHmmssSSS.") + afterSlash[afterSlash.length - 1];

    }

    /**
     * Whole-second timestamp with a fixed mp4 extension, for example
     * "Video_clipmaker_<yyyyMMddHHmmss>.mp4".
     */
    private String makeDefaultVideoName() {
        return "Video_clipmaker_" + DateUtils.formatCurrentTime("yyyyMMddHHmmss.") + "mp4";
    }

    //get audio name file from audio path
    public String makeAudioFileName(String inputPath) {
        // An empty path is rejected, and a null path throws when length() is called.
        if (inputPath.length() == 0)
            throw new IllegalArgumentException("Invalid Path :" + inputPath);

        // The last piece after the final dot becomes the extension, so "/music/song.mp3" gives
        // "audio_clipmaker_<yyyyMMddHHmmss>.mp3".
        String[] afterSlash = inputPath.substring(inputPath.lastIndexOf("/") + 1).split("[.]");
        return "audio_clipmaker_" + DateUtils.formatCurrentTime("yyyyMMddHHmmss.") + afterSlash[afterSlash.length - 1];

    }


    //main method to set render parameters and start saving video
    public void saveVideo(VidEditB videoInfo) {
        // Loading stays paused until the shared observer completes or fails.
        KrusoApp.getInstance2().setLoadingPaused(true);
        Observable<String> rendererObservable;
        // The renderer is one instance shared through the app, so reset clears settings left over
        // from an earlier save before new ones are applied.
        VideoRenderer renderer = KrusoApp.getInstance2().getVideoLib();
        renderer.reset();
        renderer.setDurationMs((float) speed);

        // The speed factor is always set to the quality value. Reverse is true only when the
        // quality is above 1 and the edit filter is "fast".
        if (videoInfo.getQuality() > 1) {

            renderer.setSpeedFactor(videoInfo.getQuality());
            if (!videoInfo.getEditFilter().equals("normal")) {
                if (videoInfo.getEditFilter().equals("fast"))
                    renderer.setReverse(true);
                else if (videoInfo.getEditFilter().equals("slow"))
                    renderer.setReverse(false);
            } else renderer.setReverse(false)
                    .setSpeedFactor(videoInfo.getQuality());

        } else
            renderer.setSpeedFactor(videoInfo.getQuality())
                    .setReverse(false);


        // Saved quality preference, which defaults to HD when none has been stored.
        Integer quality = (Integer) PreferenceHelper.getInstance().get("qualitySetting", Integer.class, VideoSizes.INSTANCE.getHD());
        renderer
                .setAudioEnabled(videoInfo.isAudio())
                .setOutputPath(createOutputPath())
                .setAudioPath(videoInfo.getAudioPath())
                .setOutputHeight(videoInfo.getRotation())
                .setFilterGraph(videoInfo.getResolution())
                .setStillDuration(videoInfo.getFocusX())
                .setAudioSpeed(videoInfo.getAudioSpeed())
                .setAudioTrimEnd(videoInfo.getAudioEnd())
                .setWidth(videoInfo.getWidth())
                .setHeight(videoInfo.getHeight())
                .setPlaybackRate(videoInfo.getPlaybackRate())
                .setAudioTrimStart(videoInfo.getScale())
                .setAudioTrimEnd(videoInfo.getSpeed())
                .setCropRect(videoInfo.getRectPadding())
                .setBackgroundColor(videoInfo.getPadColor())
                .setAlign(videoInfo.getFitMode())
                .setPortrait(videoInfo.isReverse())
                .setQuality(quality)
                .setTaskCount(1);

        renderer.setStickers(videoInfo.getViewStickers());
        // the editor's rotation in quarter turns clockwise
        renderer.setRotation(videoInfo.getAlign());

        // A pattern or a gradient both use the file at the app's patterns path, copied to a fixed
        // name in the app's files directory. If the copy fails, the stack trace is printed and the
        // render goes on without a background path.
        if (!TextUtils.isEmpty(videoInfo.getPattern()) || !TextUtils.isEmpty(videoInfo.getGradient())) {
            //patterns backgrounds
            try {
                File tmpPattern = new File(KrusoApp.getInstance2().getFilesDir() + "/inUsepatterns.jpg");
                FileUtils.copyFile(new File(KrusoApp.getInstance2().getPatternsPath()), tmpPattern);
                renderer.setBackgroundPath(tmpPattern.getPath());
                AnalyticsHelper.getInstance().logEventWithParam(TAG, "background", !TextUtils.isEmpty(videoInfo.getGradient()) ? "gradient" : "pattern");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //export mp3
        if (!TextUtils.isEmpty(videoInfo.getOps()) && videoInfo.getOps().equals(VidEditOperation.OperationType.CONVERT_TO_MP3.getTitle())) {
            renderer.setOutputPath(createMp3OutputPath());
            rendererObservable = renderer.convertToMp3(inputPath);
            subscribeProgress(rendererObservable);
            // Set after the conversion has been subscribed.
            this.audioOnly = true;
        } else if (!TextUtils.isEmpty(videoInfo.getOps()) && videoInfo.getOps().equals(VidEditOperation.OperationType.COMPRESS.getTitle())) {
            // The compress branch keeps the output path set by createOutputPath above.
            rendererObservable = renderer.convertToAac(inputPath);
            subscribeProgress(rendererObservable);
        } else if (!TextUtils.isEmpty(videoInfo.getAudioPath())) {
            // The working directory is emptied before the intermediate files of either audio path
            // are written.
            FileUtils.clearDirectory(renderer.getOutputDirPath());
            //audio replacement
            renderer.setTaskCount(4 + videoInfo.getVidListB().getVideos().size() - 1);

            saveWithCustomAudio(videoInfo, renderer, true);

        } else {

            FileUtils.clearDirectory(renderer.getOutputDirPath());
            // no audio replacement
            AnalyticsHelper.getInstance().logEventWithValue("SaveVideoOpsViewModel", "withOriginalAudio");
            if (videoInfo.getVidListB().getVideos().size() > 1) {

                // Two more tasks than the clip count, for example five for three clips.
                renderer.setTaskCount(2 + videoInfo.getVidListB().getVideos().size());
                //videos size greater than one
                disposables.add(concatVideos(videoInfo.getVidListB().getVideos(), speed, false));
            } else {
                // A single clip uses its own trim times, converted to milliseconds as int, and its
                // own crop rect, which replaces the crop rect set above.
                VideoInfoB info = (VideoInfoB) videoInfo.getVidListB().getVideos().get(0);
                renderer.setTrimStartMs((int) info.getStartTime())
                        .setTrimEndMs((int) info.getEndTime())
                        .setCropRect(info.getCropRect());
                rendererObservable = renderer.renderVideo(inputPath);
                subscribeProgress(rendererObservable);
            }
        }
    }

    /**
     * Runs three steps in order: trim the custom audio, join the trimmed track, then render the
     * video with it. saveVideo passes keepSettings as true, so the last step merges the clip list.
     */
    private void saveWithCustomAudio(VidEditB videoInfo, VideoRenderer renderer, boolean keepSettings) {
        AnalyticsHelper.getInstance().logEventWithValue("SaveVideoOpsViewModel", "withCustomAudio");
        //replace original audio with custom audio then concat
        String outputTrimAudioPath = makeAudioFileName(videoInfo.getAudioPath());
        //rename the audio and we will recover it at the end
        File audioFile = new File(videoInfo.getAudioPath());
        // The source audio is renamed to "audio.mp3" in its own folder for the trim, and the
        // original name is restored after the trim completes or fails.
        String previousAudioFileName = audioFile.getName();
        File newAudioFile = new File(audioFile.getParent(), "audio" + ".mp3");
        // If the rename fails, the trim uses the original path and no restore is attempted.
        boolean success = audioFile.renameTo(newAudioFile);
        Logger.log("File Renamed " + success);
        if (success) {
            videoInfo.setAudioPath(newAudioFile.getAbsolutePath());
        }

        renderer.setKeepSettings(keepSettings);
        // The trimmed file is named from the original audio path, computed before the rename, so
        // it keeps the source's extension.
        disposables.add(renderer.trimAudio(videoInfo.getAudioPath(), outputTrimAudioPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result ->
                        view.onProgress(result)
                )
                .doOnError((Consumer<Throwable>) throwable -> {
                    showError(throwable);
                    if (success) {
                        File audioFile2 = new File(videoInfo.getAudioPath());
                        Logger.log("File Renamed " + audioFile2.renameTo(new File(audioFile2.getParent(), previousAudioFileName)));
                    }
                })
                .doOnComplete(() -> {
                    // The trim's intermediate progress went only to the listener, so this does not
                    // finish the save.
                    notifySaveFinished(false);
                    if (success) {
                        File audioFile1 = new File(videoInfo.getAudioPath());
                        Logger.log("File Renamed " + audioFile1.renameTo(new File(audioFile1.getParent(), previousAudioFileName)));
                    }
                    //if audio trim finished successfully concat
                    String audio1 = renderer.getOutputDirPath() + "/" + outputTrimAudioPath;
                    // The join step starts only after the trim succeeds. It reads the trimmed file
                    // from the renderer's output directory and writes one prefixed with "concat_".
                    disposables.add(renderer.concatAudio(audio1, "concat_" + outputTrimAudioPath)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(concatResult -> view.onProgress(concatResult))
                            .doOnError((Consumer<Throwable>) throwable -> showError(throwable))
                            .doOnComplete(() -> {
                                notifySaveFinished(false);
                                // The joined track becomes the renderer's audio for the final
                                // video step.
                                renderer.setAudioPath(renderer.getOutputDirPath() + "/" + "concat_" + outputTrimAudioPath);
                                view.showMessage(KrusoApp.getInstance2().getResources().getString(R.string.converting_video));
                                // Only this last step reports to the shared observer, which
                                // updates the notification and signals completion.
                                if (keepSettings)
                                    concatVideos(videoInfo.getVidListB().getVideos(), speed, true);
                                else {
                                    Observable<String> rendererObservable = renderer.renderVideo(inputPath);
                                    subscribeProgress(rendererObservable);
                                }

                            })
                            .subscribe(concatResult -> {
                                    },
                                    throwable -> showError(throwable)));
                })
                .subscribe(result -> {
                        },
                        throwable -> {
                            // The restore is attempted here as well as in doOnError. Whichever
                            // runs second finds no file under the renamed path.
                            showError(throwable);
                            if (success) {
                                File audioFile1 = new File(videoInfo.getAudioPath());
                                Logger.log("File Renamed " + audioFile1.renameTo(new File(audioFile1.getParent(), previousAudioFileName)));
                            }

                        }));

    }

    /**
     * The directory is created if needed. A file already at the computed name is deleted, so the
     * render writes a fresh file. The result is kept in outputPath for the success notification
     * and getOutputPath.
     */
    private String createOutputPath() {
        File outputDir = new File(KrusoApp.getInstance2().getSavePath());
        if (!outputDir.exists())
            Logger.logWithTag(TAG, "" + outputDir.mkdirs());

        File video = new File(outputDir, makeDefaultVideoName());
        if (video.exists())
            video.delete();

        outputPath = video.getAbsolutePath();

        return outputPath;

    }

    private String createMp3OutputPath() {
        // MP3 files go under external storage, in the folder named by the save_path string, not
        // under the app's save path.
        File outputDir = new File(Environment.getExternalStorageDirectory() + KrusoApp.getInstance2().getString(R.string.save_path));
        if (!outputDir.exists())
            Logger.logWithTag(TAG, "" + outputDir.mkdirs());

        // The generated audio name has no dots other than before its extension, so the first piece
        // is the prefix plus timestamp. For example, input "/v/clip.mov" gives
        // "audio_clipmaker_<yyyyMMddHHmmss>.mp3".
        String[] afterSlash = makeAudioFileName(inputPath).split("[.]");
        String audioName = afterSlash[0] + ".mp3";
        File video = new File(outputDir, audioName);
        if (video.exists())
            video.delete();

        outputPath = video.getAbsolutePath();

        return outputPath;

    }


    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Path of the file made by the most recent createOutputPath or createMp3OutputPath call, or
     * null before either runs.
     */
    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Stops the renderer's running job, then marks the save cancelled so later progress or error
     * callbacks do not repost the notification, and removes it now.
     */
    public void cancelSave() {
        KrusoApp.getInstance2().getVideoLib().stopFfmpeg();
        canceled = true;
        cancelNotification();
    }

    public void cancelNotification() {
        // Does nothing if startNotification has never run.
        if (notificationManager != null)
            notificationManager.cancel(1020);
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setKeepAudio(boolean keepAudio) {
        this.keepAudio = keepAudio;
    }

}
