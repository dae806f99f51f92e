/*
 * Collects edit settings through chained setters, then turns them into ffmpeg argument lists and
 * runs them through one static FfmpegController shared by every instance. Each public build method
 * returns a deferred Observable that, once subscribed, emits progress strings and completes when
 * ffmpeg finishes. The full render and merge commands are built in the shared args list and
 * filterBuilder, and buildFilterComplex supplies the scale, pad and rotate chain that the overlay,
 * speed and background filters extend. For a merge, convertToTs re-encodes each clip and appends
 * its name to merge.txt, and mergeVideos then concatenates that list. Progress across several
 * commands is combined through progressOffset and taskCount, and keepSettings lets audioPath and
 * progressOffset survive reset().
 */
package com.pribelio.kruso.videolib;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.VideoSizes;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.logging.Logger;
import com.pribelio.kruso.lib.utils.FileUtils;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.exceptions.FfmpegCommandAlreadyRunningException;
import com.pribelio.kruso.videolib.exceptions.FfmpegNotSupportedException;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds ffmpeg command lines for editing videos and audio and runs them.
 */
public class VideoRenderer {
    /**
     * Static and created lazily, so all instances share one controller; runFfmpeg kills whatever
     * command it is running before starting a new one.
     */
    private static FfmpegController ffmpeg;

    private static final String logTag = VideoRenderer.class.getSimpleName();
    /**
     * Seconds, not milliseconds. It is the denominator for progress and must be above 0 when a
     * command is subscribed; runFfmpeg overwrites it from the trim range whenever trimEndMs is
     * positive.
     */
    private float totalDuration = 0;
    /**
     * A value above 1 adds setpts and atempo filters in renderVideo and forces -filter_complex.
     */
    private float speedFactor;
    /**
     * Milliseconds; with trimEndMs they set input seek and length, and a trimEndMs of 0 is treated
     * as no end in convertToMp3, convertToAac and runFfmpeg.
     */
    private float trimStartMs;
    private float trimEndMs;
    /**
     * Milliseconds; trimAudio and concatAudio use their difference as the clip length in seconds.
     */
    private float audioTrimStart;
    private float audioTrimEnd;
    /**
     * Only read by the -filter_complex test in buildFilterComplex, together with audioSpeed and
     * stillDuration.
     */
    private float playbackRate = 1.0F;
    private float audioSpeed;
    private float stillDuration;
    /**
     * Grows by 100 each time a command finishes, so the next command's percentage starts after the
     * earlier ones; it is zeroed by reset (unless keepSettings) and by any failure.
     */
    private float progressOffset;

    /**
     * Kept even by setWidth and setHeight; used as the scale and pad size of the base filter
     * chain.
     */
    private int width;
    /**
     * Pad color when no background image is set; with a background the pad is fully transparent.
     */
    private String backgroundColor= "white";
    private String backgroundPath ;
    private int height;
    /**
     * Matched against VidEditOperation.Align values in buildFilterComplex; reset() does not
     * restore it, and convertToTs overwrites it for portrait or 16:9 clips.
     */
    private int align = 4000;
    /**
     * Number of clockwise quarter turns; rotationFilter emits one transpose=1 per turn.
     */
    private int rotation;
    /**
     * Only compared with the 16:9 ratio value in convertToTs.
     */
    private int aspectRatio;
    /**
     * When equal to the HD size, addEncodingOptions adds a fixed 10M bitrate and baseline profile.
     */
    private int quality;
    /**
     * Selects a row of the bitrate table in convertToAac and the height of its scale filter; 0
     * means no scaling.
     */
    private int targetHeight;
    /**
     * Divisor that spreads 100 percent over several chained commands.
     */
    private int taskCount = 1;

    private boolean muteAudio;
    /**
     * Set by setReverse; it flips the setpts factor and the atempo direction in renderVideo.
     */
    private boolean isSlowMotion;
    private boolean isReady;
    private boolean isBusy;
    /**
     * Chooses the crop in portOrLand, which only the FULL alignment uses.
     */
    private boolean isPortrait;

    /**
     * State for the watermark sticker, which is overlaid last at the bottom right instead of
     * inside the sticker loop; these fields are only cleared by reset(), not at the start of each
     * build.
     */
    private boolean hasTopOverlay =false;
    private int topOverlayIndex=-1;
    /**
     * Label of the last intermediate overlay output, such as "[2o]", which the watermark overlay
     * takes as its base.
     */
    private String lastOverlayLabel = "";
    /**
     * When true, reset() keeps audioPath and progressOffset so a sequence of commands can share
     * audio and cumulative progress; a failed command clears it.
     */
    private boolean keepSettings =false;

    private String outputPath;
    /**
     * External audio file; when set it becomes the input right after the stickers, and the output
     * maps its first audio stream.
     */
    private String audioPath;
    /**
     * Extra filter text placed first in the base chain; setFilterGraph ignores null so it is never
     * null after reset().
     */
    private String filterGraph;

    private Rect cropRect;

    private File cacheDir;
    private File outputDir;

    /**
     * Shared argument list: renderVideo and mergeVideos only append to it, so reset() or
     * prepareDirs() must run first or earlier arguments stay in the command.
     */
    private ArrayList<String> args = new ArrayList<>();
    private StringBuilder filterBuilder = new StringBuilder();
    /**
     * Order matters: sticker i becomes ffmpeg input i+1 and gets filter labels built from i+1.
     */
    private ArrayList<VidEditB.ImageStickerB> stickers = new ArrayList<>();

    /**
     * Unlike the other setters it returns nothing, so it cannot be chained.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public VideoRenderer setOutputHeight(int outputHeight) {
        this.targetHeight = outputHeight;
        return this;
    }

    /**
     * Clears the command being built and creates the save and operation directories when missing,
     * logging whether mkdirs succeeded.
     */
    public VideoRenderer prepareDirs() {
        filterBuilder.setLength(0);
        args.clear();
        cacheDir = new File(KrusoApp.getInstance2().getSavePath());
        if (!cacheDir.exists()) {
            Logger.debug(logTag, cacheDir.mkdirs() + "");
        }
        outputDir = KrusoApp.getInstance2().getOperationDirectory();
        if (!outputDir.exists()) {
            Logger.debug(logTag, outputDir.mkdirs() + "");
        }
        return this;
    }

    /**
     * Restores defaults for one new command but keeps width, height, align, isPortrait, stickers,
     * cropRect and totalDuration, so those must be set again when they change.
     */
    public VideoRenderer reset() {
        speedFactor = 1.0F;
        trimStartMs = 0;
        trimEndMs = 0;
        isSlowMotion = false;
        isBusy = false;
        outputPath = "";
        filterGraph = "";
        audioTrimStart = 0;
        audioTrimEnd = 0;
        muteAudio = false;
        isReady = false;
        hasTopOverlay =false;
        topOverlayIndex=-1;
        targetHeight = 0;
        playbackRate = 1.0F;
        audioSpeed = 0;
        stillDuration = 0;
        backgroundColor = "white";
        lastOverlayLabel = "";
        taskCount = 1;
        rotation=0;
        aspectRatio = 0;
        // Defaults to HD, so addEncodingOptions adds the HD bitrate options unless setQuality
        // picks another size.
        quality =VideoSizes.INSTANCE.getHD();
        backgroundPath = "";

        if(!keepSettings){
            audioPath = "";
            progressOffset=0;
        }

        // Also clears args and filterBuilder and recreates the directories.
        prepareDirs();
        return this;
    }

    public String getOutputDirPath() {
        // Empty string instead of null when no operation directory has been set.
        return null != outputDir ? outputDir.getAbsolutePath() : "";
    }

    /**
     * Converts to seconds, for example 12500 ms gives 12.5; zero or negative input keeps the
     * previous value.
     */
    public VideoRenderer setDurationMs(float durationMs) {
        if (durationMs > 0) {
            totalDuration = durationMs / 1000;
        }
        return this;
    }

    public VideoRenderer setAudioEnabled(boolean enableAudio) {
        // Stored inverted: false here makes addEncodingOptions add -an.
        muteAudio = !enableAudio;
        return this;
    }

    public VideoRenderer setSpeedFactor(int factor) {
        speedFactor = factor;
        return this;
    }

    public VideoRenderer setTrimStartMs(int trimStartMs) {
        this.trimStartMs = trimStartMs;
        return this;
    }

    public VideoRenderer setTrimEndMs(int trimEndMs) {
        this.trimEndMs = trimEndMs;
        return this;
    }

    /**
     * When false, factor 2 gives setpts=2.0*PTS and atempo=0.5, doubling the duration; when true,
     * setpts=0.5*PTS and atempo=2.0, halving it.
     */
    public VideoRenderer setReverse(boolean reverse) {
        isSlowMotion = reverse;
        return this;
    }


    /**
     * Cleared again automatically when a command fails.
     */
    public VideoRenderer setKeepSettings(boolean keepSettings) {
        this.keepSettings = keepSettings;
        return this;
    }

    private VideoRenderer addArgs(String... arg) {
        Collections.addAll(args, arg);
        return this;
    }

    /**
     * Each object is appended by its string form, so floats print as in String.valueOf, for
     * example 1.5.
     */
    private VideoRenderer appendFilter(Object... arg) {
        for (Object filter : arg) {
            filterBuilder.append(filter);
        }
        return this;
    }

    /**
     * Starts loading the ffmpeg binary, then applies defaults and creates the working directories.
     */
    public VideoRenderer() {
        initFfmpeg();
        reset();
    }

    /**
     * Output options, so they must follow all inputs and the filter graph, and the output path
     * must come last.
     */
    private VideoRenderer addEncodingOptions(String outPutPath) {

        if (!TextUtils.isEmpty(audioPath)) {
            // The audio file is added after input 0 and the stickers, so its index is
            // stickers.size()+1; with 2 stickers this maps "3:a:0". -shortest stops at the shorter
            // of video and audio.
            addArgs("-map", "0:v:0", "-map", stickers.size()+ 1 + ":a:0", "-shortest");
        }

        // Stereo at 44.1 kHz.
        addArgs("-ac", "2", "-ar", "44100");
        addArgs("-vcodec", "libx264");
        addArgs("-bf", "2");
        if (muteAudio) {
            addArgs("-an");
        }

        // Keyframe at most every 75 frames.
        addArgs("-g","75");
        if(quality == VideoSizes.INSTANCE.getHD()){
            addArgs("-b:v","10M", "-bufsize", "1M", "-profile:v", "baseline", "-level", "3.0");
        }
        addArgs("-preset","ultrafast");

        // Output path goes last, after every output option.
        addArgs("-strict", "experimental", outPutPath);
        return this;
    }

    /**
     * Errors are only logged and reported to analytics, never rethrown, so the constructor does
     * not fail when ffmpeg cannot load.
     */
    private void initFfmpeg() {
        try {

            if (null == ffmpeg) {
                ffmpeg = FfmpegController.getInstance(KrusoApp.getInstance2());
            }

            ffmpeg.loadBinary(new FfmpegLoadListener() {
                @Override
                public void onFailure() {
                    Logger.debug(logTag, "ffmpeg : correct failed");
                }

                @Override
                public void onSuccess() {
                    Logger.debug(logTag, "ffmpeg : correct Loaded");

                }
            });
        } catch (FfmpegNotSupportedException e) {
            Logger.debug(logTag, "ffmpeg not supported");
            AnalyticsHelper.getInstance().logEventWithValue("Crash", "FfmpegNotSupported: " + e.getMessage());
        } catch (Exception ex) {
            Logger.debug(logTag, "Exception no controlada : " + ex);
            AnalyticsHelper.getInstance().logEventWithValue("Crash", ex.getMessage() + "");
        }
    }

    /**
     * Writes to outputPath, which must be set first; returns null when the input path is empty or
     * building the arguments throws.
     */
    public Observable<String> convertToMp3(String inPutPath) {
        Observable<String> output = null;
        try {

            if (!TextUtils.isEmpty(inPutPath)) {

                File inputFile = new File(inPutPath);
                Logger.debug(logTag, "Total duration: " + totalDuration);
                ArrayList<String> audioArgs = new ArrayList<>();
                audioArgs.add("-y");
                audioArgs.add("-i");
                audioArgs.add(inputFile.getAbsolutePath().trim());
                if (trimStartMs != 0) {
                    // Placed after -i, so ffmpeg seeks by decoding from the start; 1500 ms becomes
                    // "-ss 1.5".
                    audioArgs.add("-ss");
                    audioArgs.add(String.valueOf(trimStartMs / 1000));
                }

                if (trimEndMs != 0) {
                    audioArgs.add("-to");
                    audioArgs.add(String.valueOf(trimEndMs / 1000));
                }


                audioArgs.add("-acodec");
                audioArgs.add("libmp3lame");
                audioArgs.add("-f");
                audioArgs.add("mp3");
                audioArgs.add("-strict");
                audioArgs.add("experimental");
                audioArgs.add(outputPath);
                output = runFfmpeg(audioArgs.toArray(new String[audioArgs.size()]),
                        outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Despite the audio options it re-encodes the video with libx264 too, with rates taken from
     * the targetHeight table; returns null when the input is empty or an exception is thrown.
     */
    public Observable<String> convertToAac(String inPutPath) {
        Observable<String> output = null;
        try {

            if (!TextUtils.isEmpty(inPutPath)) {

                File inputFile = new File(inPutPath);
                Logger.debug(logTag, "Total duration: " + totalDuration);

                String bitrate = "";
                String videoBitrate = "";
                String bufferSzie = "";

                // Unlisted heights leave all three strings empty, so the -ab, -vb, -maxrate and
                // -bufsize options are left out; 480 gives -ab 128k, -vb 400k, -maxrate 400k,
                // -bufsize 800k.
                if (targetHeight == 144) {
                    bitrate = "48k";
                    videoBitrate = "150k";
                    bufferSzie = "300k";
                } else if (targetHeight == 240) {
                    bitrate = "96k";
                    videoBitrate = "150k";
                    bufferSzie = "300k";
                } else if (targetHeight == 320) {
                    bitrate = "96k";
                    videoBitrate = "250k";
                    bufferSzie = "400k";
                } else if (targetHeight == 360) {
                    bitrate = "96k";
                    videoBitrate = "280k";
                    bufferSzie = "520k";
                } else if (targetHeight == 480) {
                    bitrate = "128k";
                    videoBitrate = "400k";
                    bufferSzie = "800k";
                } else if (targetHeight == 640) {
                    bitrate = "196k";
                    videoBitrate = "600k";
                    bufferSzie = "1200k";
                } else if (targetHeight == 720) {
                    bitrate = "256k";
                    videoBitrate = "700k";
                    bufferSzie = "1400k";
                } else if (targetHeight == 1080) {
                    bitrate = "320k";
                    videoBitrate = "1080k";
                    bufferSzie = "2160k";
                }

                ArrayList<String> audioArgs = new ArrayList<>();

                audioArgs.add("-y");
                audioArgs.add("-i");
                audioArgs.add(inputFile.getAbsolutePath().trim());
                if (trimStartMs != 0) {
                    audioArgs.add("-ss");
                    audioArgs.add(String.valueOf(trimStartMs / 1000));
                }

                if (trimEndMs != 0) {
                    audioArgs.add("-to");
                    audioArgs.add(String.valueOf(trimEndMs / 1000));
                }


                audioArgs.add("-acodec");
                audioArgs.add("aac");
                audioArgs.add("-strict");
                audioArgs.add("experimental");

                // Lowpass cutoff frequency in Hz for the aac encoder.
                audioArgs.add("-cutoff");
                audioArgs.add("1500");

                if (!TextUtils.isEmpty(bitrate)) {
                    audioArgs.add("-ab");
                    audioArgs.add(bitrate);
                }

                audioArgs.add("-ac");
                audioArgs.add("2");
                audioArgs.add("-ar");
                audioArgs.add("44100");

                audioArgs.add("-vcodec");
                audioArgs.add("libx264");


                if (!TextUtils.isEmpty(videoBitrate)) {
                    audioArgs.add("-vb");
                    audioArgs.add(videoBitrate);
                    audioArgs.add("-maxrate");
                    audioArgs.add(videoBitrate);
                }

                if (!TextUtils.isEmpty(bufferSzie)) {
                    audioArgs.add("-bufsize");
                    audioArgs.add(bufferSzie);
                }
                audioArgs.add("-preset");
                audioArgs.add("medium");

                audioArgs.add("-bf");
                audioArgs.add("2");
                audioArgs.add("-r");
                // Output frame rate of 20 fps.
                audioArgs.add("20");
                audioArgs.add("-g");
                audioArgs.add("75");
                if (targetHeight != 0) {
                    audioArgs.add("-vf");
                    // -2 keeps the aspect ratio and rounds the width to an even value, as libx264
                    // needs.
                    audioArgs.add("scale=-2:" + targetHeight);
                }

                if (muteAudio) {
                    audioArgs.add("-an");
                }

                // Copies global metadata from input 0 while setting the video stream's rotate tag
                // to 0.
                audioArgs.add("-map_metadata");
                audioArgs.add("0");
                audioArgs.add("-metadata:s:v:0");
                audioArgs.add("rotate=0");

                audioArgs.add(outputPath);
                output = runFfmpeg(audioArgs.toArray(new String[audioArgs.size()]),
                        outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Re-encodes the clip at videoInfoB's path into a .ts file in outputDir named from inPutPath's
     * text before the first dot, for example "my.clip.mp4" gives "my.ts". It appends that name to
     * merge.txt, which mergeVideos reads. It returns null when the path is empty and an error
     * Observable when any step throws.
     */
    public Observable<String> convertToTs(VideoInfoB videoInfoB, String inPutPath) {
        Observable<String> output = null;
        try {
            if (!TextUtils.isEmpty(videoInfoB.getPath())) {
                File inoutFile = new File(videoInfoB.getPath());
                String[] newFileName = inPutPath.split("[.]");
                String tsFileName = newFileName[0]+".ts";

                File outputFile = new File(outputDir,tsFileName);
                if(outputFile.exists()){
                    outputFile.delete();
                }

                // merge.txt is only appended to here, never truncated, so it holds one line per
                // call until removed elsewhere.
                File txtFile = new File(outputDir, "merge.txt");
                if (!txtFile.exists()) {
                    txtFile.createNewFile();
                }
                // quotes in the name are escaped for the concat list syntax
                String mergelist = "file '" + tsFileName.replace("'", "'\\''") + "'\n";
                // Opened in append mode so earlier clips stay in the list.
                FileOutputStream out = new FileOutputStream(txtFile.getAbsolutePath(), true);
                out.write(mergelist.getBytes());
                out.flush();
                out.close();

                Logger.debug(logTag, "Total duration: " + totalDuration);
                videoInfoB.getHeight();
                // Starts from an empty command so this call does not depend on an earlier reset().
                args.clear();
                filterBuilder.setLength(0);
                addArgs("-y");
                // Input-side seek before -i; start 2000 and end 5000 ms give -ss 2.0 and -t 3.0.
                if(videoInfoB.getStartTime() >=0 && videoInfoB.getEndTime() >=0) {
                    float trimstartMs = videoInfoB.getStartTime();
                    float trimEndMs = videoInfoB.getEndTime();

                    float videoDuration = (float) ((trimEndMs - trimstartMs) / 1000);
                    addArgs("-ss", String.valueOf((float) (trimstartMs) / 1000));
                    addArgs("-t", String.valueOf(videoDuration));
                }
                addArgs("-i", inoutFile.getAbsolutePath());
                if (!TextUtils.isEmpty(backgroundPath)) {
                    // Looped still image as input 1, so it lasts as long as the video.
                    addArgs("-loop", "1", "-i", backgroundPath);
                }

                // Changes the align field itself, which persists for later calls: portrait sets
                // -1, landscape at 16:9 switches to ORIGINAL, and other landscape ratios keep the
                // current value.
                if(videoInfoB.isPortrait()){
                    // portrait
                    align = -1;
                }else{
                    // landscape
                    if(aspectRatio == VidEditOperation.VidRatio._16_9.getValue()){
                        align = VidEditOperation.Align.ORIGINAL.getValue();
                    }
                }


                // mergeVideo is true, so -filter_complex is always added before the filter text.
                appendFilter(buildFilterComplex(this.args, 0, true));

                // Labels the scaled clip [bg], then overlays it centered on the background image;
                // shortest=1 stops at the end of the clip because the looped image never ends.
                if(align != VidEditOperation.Align.ORIGINAL.getValue() && !TextUtils.isEmpty(backgroundPath)){
                    appendFilter("[bg];");
                    appendFilter("[", 1, ":v]");
                    appendFilter("[bg]overlay=(W-w)/2:(H-h)/2:shortest=1");
                }

                if (filterBuilder.length() > 0) {
                    addArgs(filterBuilder.toString());
                }

                // -strict -2 allows ffmpeg's experimental encoders.
                addArgs("-c:v","libx264","-preset","ultrafast","-strict","-2",outputFile.getAbsolutePath());
                output = runFfmpeg(this.args.toArray(new String[args.size()]), outputFile.getAbsolutePath());

            }

        } catch (Exception e) {
            e.printStackTrace();
            output = Observable.error(e);
        }
        return output;
    }

    /**
     * Grabs one JPEG frame from the midpoint into preview.jpg, for example 10000 ms seeks to 5.0
     * s; returns null when the path is empty or an exception is thrown.
     */
    public Observable<String> extractPreview(String inPutPath,float durationMs) {
        Observable<String> output = null;
        try {

            if (!TextUtils.isEmpty(inPutPath)) {
                File inputFile = new File(inPutPath);
                File gifImage = new File(KrusoApp.getInstance2().getTextStickerCacheDir(), "preview.jpg");
                if (gifImage.exists())
                    gifImage.delete();

                ArrayList<String> gifArgs = new ArrayList<>();
                gifArgs.add("-y");
                gifArgs.add("-ss");
                // Seek before -i, so only the frame near that time is decoded.
                gifArgs.add(String.valueOf((float) (durationMs / 2.0 / 1000.0)));
                gifArgs.add("-i");
                gifArgs.add(inputFile.getAbsolutePath().trim());
                gifArgs.add("-qscale:v");
                // Low qscale values mean high JPEG quality.
                gifArgs.add("2");
                gifArgs.add("-vframes");
                gifArgs.add("1");
                gifArgs.add("-strict");
                gifArgs.add("experimental");
                gifArgs.add(gifImage.getAbsolutePath());
                output = runFfmpeg(gifArgs.toArray(new String[gifArgs.size()]),
                        gifImage.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Copies the audio between audioTrimStart and audioTrimEnd into outputDir without re-encoding,
     * capped at the video length: trim 2000 to 32000 ms gives 30 s, and a 12 s video makes -t
     * 12.0.
     */
    public Observable<String> trimAudio(String inputPath, String audioName) {
        Observable<String> output = null;
        try {

            File audioDir = new File(outputDir, audioName);

            if (audioDir.exists()) {
                audioDir.delete();
            }

            // Holds seconds despite its name.
            float durationMs = (audioTrimEnd - audioTrimStart) / 1000;
            ArrayList<String> mergeArgs = new ArrayList<>();

            mergeArgs.add("-y");

            mergeArgs.add("-ss");
            mergeArgs.add(String.valueOf((float) (audioTrimStart) / 1000));
            mergeArgs.add("-t");
            if(totalDuration > durationMs) {
                mergeArgs.add(String.valueOf(durationMs));
            }else{
                mergeArgs.add(String.valueOf(totalDuration));
            }

            mergeArgs.add("-i");
            mergeArgs.add(inputPath);

            mergeArgs.add("-c:a");
            mergeArgs.add("copy");
            mergeArgs.add(audioDir.getAbsolutePath());
            output = runFfmpeg(mergeArgs.toArray(new String[mergeArgs.size()]),
                    audioDir.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.getInstance().logEventWithValue("Crash", "trimAudio:" + e.getMessage());
        }
        return output;
    }

    /**
     * Loops an audio clip so it covers the whole video by listing it ceil(totalDuration / clip
     * length) times in concat.txt and joining the copies without re-encoding; returns null for an
     * empty path.
     */
    public Observable<String> concatAudio(String inputPath, String audioName) {
        Observable<String> output = null;
        try {

            if(!TextUtils.isEmpty(inputPath)){
                // concat.txt is only appended to here, so lines from earlier calls remain in the
                // list.
                File txtFile = new File(outputDir, "concat.txt");
                if (!txtFile.exists()) {
                    txtFile.createNewFile();
                }

                // quotes in the path are escaped for the concat list syntax
                String audioFile="'" +inputPath.replace("'", "'\\''") + "'";
                String mergelist = "file " + audioFile + "\n";
                Logger.logDefault("Concat: " + mergelist);

                float durationMs = (audioTrimEnd - audioTrimStart) / 1000;
                int count = 0;
                // For a 25 s video and a 10 s clip the count is 3, giving 30 s of audio that
                // -shortest later cuts to the video; a clip length of 0 or less writes no lines.
                if(durationMs>0){
                    // repeat the clip until it covers the whole video
                    count =  (int) Math.ceil(totalDuration / durationMs);
                    for (int i = 0; i < count; i++) {
                        FileOutputStream out = new FileOutputStream(txtFile.getAbsolutePath(), true);
                        out.write(mergelist.getBytes());
                        out.flush();
                        out.close();
                    }
                }

                File outputFile = new File(outputDir, audioName);

                if (outputFile.exists()) {
                    outputFile.delete();
                }

                ArrayList<String> mergeArgs = new ArrayList<>();

                mergeArgs.add("-y");
                mergeArgs.add("-f");
                // Concat demuxer; -safe 0 accepts absolute paths in the list, and -c copy keeps
                // the streams as they are.
                mergeArgs.add("concat");
                mergeArgs.add("-safe");
                mergeArgs.add("0");
                mergeArgs.add("-i");
                mergeArgs.add(txtFile.getAbsolutePath());
                mergeArgs.add("-c");
                mergeArgs.add("copy");

                mergeArgs.add("-strict");
                mergeArgs.add("-2");
                mergeArgs.add(outputFile.getAbsolutePath());

                output = runFfmpeg(mergeArgs.toArray(new String[mergeArgs.size()]),
                        outputFile.getAbsolutePath());
            }

        } catch (Exception e) {
            AnalyticsHelper.getInstance().logEventWithValue("Crash", "concatAudio:" + e.getMessage());
            e.printStackTrace();
        }
        return output;
    }


    /**
     * outputDir is not recreated here, so prepareDirs() or reset() must run before writing there
     * again.
     */
    public VideoRenderer clearOutputDir() {
        File outputPath = KrusoApp.getInstance2().getOperationDirectory();
        File newFile = new File("Ops");
        outputPath.renameTo(newFile);
        FileUtils.deleteRecursively(outputPath);
        return this;
    }
    /**
     * Concatenates the clips listed in merge.txt as input 0, adds stickers as inputs 1..n and the
     * optional audio after them, draws the same overlay chain as renderVideo with no rotation, and
     * encodes to name. args is only appended to, so reset() or prepareDirs() must have cleared the
     * command first.
     */
    public Observable<String> mergeVideos(String name) {
        Observable<String> output = null;
        File txtFile = new File(outputDir, "merge.txt");
        try {

            Logger.debug(logTag, "Total duration: " + totalDuration);

            addArgs("-y", "-f", "concat", "-safe", "0", "-i", txtFile.getAbsolutePath());


            if (null != stickers && stickers.size() > 0) {
                for (VidEditB.ImageStickerB stickerB : stickers) {

                    if(stickerB.getType() == VidEditOperation.STICKER_TYPE.GIF.getCode()){
                        // Input options placed before the sticker's -i; -ignore_loop 0 makes the
                        // gif demuxer follow the file's own loop setting.
                        addArgs("-f","gif","-ignore_loop", "0");
                    }
                    addArgs("-i", stickerB.getImageAbsolutePath());//set input file from sticker path
                }
            }
            if (!TextUtils.isEmpty(audioPath)) {
                addArgs("-i",audioPath);
            }
            // Added after every input, so the graph can refer to all of them by index.
            appendFilter(buildFilterComplex(this.args, 0,true).toString());

            if(stickers.size() > 0) {
                // Names the scaled base video [0v] so the first overlay can use it.
                appendFilter("[0v];");
            }


            //Overlay filter to add images to video
            if ( stickers.size() > 0) {
                int i = 0;
                // With two sized stickers this builds
                // "[1:v]scale=..,rotate=..[1v];[0v][1v]overlay=..[1o];[2:v]scale=..,rotate=..[2v];[1o][2v]overlay=..",
                // leaving the last overlay unlabeled as the graph output.
                for (VidEditB.ImageStickerB stickerB : stickers) {

                    boolean hasImage = false;
                    // A top overlay counts as an image even without a size, and then keeps its own
                    // input size when scaled.
                    if (null != stickerB.getSize() || stickerB.isWatermark()) {
                        hasImage = true;
                    }

                    if (hasImage){
                        appendFilter("[", i + 1, ":v]");
                        // A missing size keeps the input's own width and height through iw and ih.
                        appendFilter("scale=", null != stickerB.getSize() ? stickerB.getSize().x : "iw", ":", null != stickerB.getSize() ? stickerB.getSize().y : "ih");
                    }

                    if(stickerB.isWatermark()){
                        if(hasImage) {
                            appendFilter(":");
                        }else{
                            appendFilter("[", i + 1, ":v]");
                        }
                        appendFilter("force_original_aspect_ratio=increase");
                        hasTopOverlay =true;
                        topOverlayIndex = i;
                    }else if (hasImage) {
                        float rotation = stickerB.getRotation();
                        // Degrees to radians; c=none leaves the corners transparent, and the
                        // output box is always sized for a 30 degree turn whatever the real angle.
                        appendFilter(",rotate=",rotation, "*PI/180:c=none:ow=rotw(PI/6):oh=roth(PI/6)");
                    }

                    if (hasImage) appendFilter("[", i+1, "v];");


                    if (i == 0) appendFilter("[", i, "v]");


                    if(!stickerB.isWatermark()) {
                        if (i > 0) appendFilter("[", i, "o]");

                        // Without a scale step the raw input label is used, for example "[2:v]"
                        // instead of "[2v]".
                        appendFilter("[", (i + 1) + (hasImage ? "" : ":"), "v]");
                        // Works out to X - w/2, so xy is the sticker's center in output pixels: W
                        // 1080, w 200, X 300 gives 440 - 240 = 200.
                        appendFilter("overlay=(W-w)/2-(W/2-", stickerB.getXy().x, "):(H-h)/2-(H/2-", stickerB.getXy().y,")");

                        if(stickerB.getType() == VidEditOperation.STICKER_TYPE.GIF.getCode()) {
                            appendFilter(":shortest=1");
                        }

                        // Milliseconds become seconds, so start 1500 and end 4000 show the sticker
                        // between 1.5 and 4.0 s.
                        appendFilter(":enable='between(t,", stickerB.getDurationStart() / 1000.0F, ",", stickerB.getDurationEnd() / 1000.0F, ")'");
                    }

                    if (i != stickers.size() - 1) {
                        // Remembered so the watermark overlay can take the last intermediate
                        // result as its base.
                        lastOverlayLabel = "["+(i + 1) + "o]";
                        appendFilter("[", i + 1, "o];");
                    }

                    i++;
                }
            }

            if(hasTopOverlay && topOverlayIndex !=-1){
                if(!TextUtils.isEmpty(lastOverlayLabel)){
                    appendFilter(lastOverlayLabel);
                }
                // The watermark's scaled stream goes 10 pixels in from the bottom-right corner,
                // last, so it lies above every other sticker.
                appendFilter("[", (topOverlayIndex + 1), "v]");
                appendFilter("overlay=W-w-10:H-h-10");//overlay top last index
            }


            if (filterBuilder.length() > 0) {
                args.add(filterBuilder.toString());
            }

            // Adds output options and name as the output path.
            addEncodingOptions(name);
            output = runFfmpeg(this.args.toArray(new String[args.size()]), name);

        } catch (Exception e) {
            e.printStackTrace();
            output = Observable.error(e);
        }
        return output;
    }

    /**
     * Renders one clip to outputPath: it seeks and cuts the input, adds stickers, optional audio
     * and an optional background image as further inputs, and builds one filter graph with scale,
     * pad, rotation, speed, sticker overlays and background. It returns null for an empty path and
     * an error Observable when building throws.
     */
    public Observable<String> renderVideo(String inputPath) {
        Observable<String> output = null;
        try {
            if (!TextUtils.isEmpty(inputPath)) {
                File inputFile = new File(inputPath);
                Logger.debug(logTag, "Total duration: " + totalDuration);

                addArgs("-y");

                // Input-side seek; start 1000 and end 6000 ms give -ss 1.0 and -t 5.0.
                if(trimStartMs >=0 && trimEndMs >=0){
                    addArgs("-ss", String.valueOf((float) (trimStartMs) / 1000));
                    addArgs("-t", String.valueOf((float) (trimEndMs - trimStartMs) / 1000));
                }
                addArgs("-i", inputFile.getAbsolutePath().trim());


                if (null != stickers && stickers.size() > 0) {
                    for (VidEditB.ImageStickerB stickerB : stickers) {

                        if(stickerB.getType() == VidEditOperation.STICKER_TYPE.GIF.getCode()){
                            addArgs("-f","gif","-ignore_loop", "0");
                        }

                        addArgs("-i", stickerB.getImageAbsolutePath());//set input file from sticker path
                    }
                }


                if (!TextUtils.isEmpty(audioPath)) {
                    addArgs("-i",audioPath);
                }


                if (!TextUtils.isEmpty(backgroundPath)) {
                    addArgs("-loop", "1", "-i", backgroundPath);
                }

                // Only here is rotation passed, and mergeVideo is false, so -filter_complex
                // depends on the settings.
                appendFilter(buildFilterComplex(this.args, rotation,false));


                if (speedFactor > 1) {
                    appendSeparator(filterBuilder);
                    // Non-slow factor 2 gives setpts=2.0*PTS, doubling the duration; slow motion
                    // gives 0.5*PTS.
                    appendFilter("setpts=",
                            isSlowMotion ? 1.0f / speedFactor : speedFactor,
                            "*PTS");

                    // The audio tempo chain, separated from the video chain by ";", is added only
                    // when no external audio is mapped.
                    if(audioPath == null || audioPath.length() == 0) {
                        appendFilter(";");
                        // For factor 2 this appends ";atempo=0.5" so the audio keeps pace with the
                        // stretched video.
                        appendFilter(buildTempoFilter(speedFactor, isSlowMotion));
                    }
                }


                if(stickers.size() > 0) {
                    appendFilter("[0v];");
                }


                //Overlay filter to add images to video
                if ( stickers.size() > 0) {
                    int i = 0;
                    for (VidEditB.ImageStickerB stickerB : stickers) {

                        boolean hasImage = false;
                        if (null != stickerB.getSize() || stickerB.isWatermark()) {
                            hasImage = true;
                        }

                        //Scaling Stickers
                        if (hasImage){
                            appendFilter("[", i + 1, ":v]");
                            appendFilter("scale=", null != stickerB.getSize() ? stickerB.getSize().x : "iw", ":", null != stickerB.getSize() ? stickerB.getSize().y : "ih");
                        }

                        if(stickerB.isWatermark()){
                            if(hasImage) {
                                appendFilter(":");
                            }else{
                                appendFilter("[", i + 1, ":v]");
                            }
                            appendFilter("force_original_aspect_ratio=increase");
                            hasTopOverlay =true;
                            topOverlayIndex = i;
                        }
                        //Rotating Stickers
                        else if (hasImage) {
                            float rotation = stickerB.getRotation();
                            appendFilter(",rotate=",rotation, "*PI/180:c=none:ow=rotw(PI/6):oh=roth(PI/6)");
                        }
                        if (hasImage) appendFilter("[", i+1, "v];");


                        if (i == 0) appendFilter("[", i, "v]");

                        if(!stickerB.isWatermark()) {
                            if (i > 0) appendFilter("[", i, "o]");

                            appendFilter("[", (i + 1) + (hasImage ? "" : ":"), "v]");
                            appendFilter("overlay=(W-w)/2-(W/2-", stickerB.getXy().x, "):(H-h)/2-(H/2-", stickerB.getXy().y,")");


                            if(stickerB.getType() == VidEditOperation.STICKER_TYPE.GIF.getCode()) {
                                appendFilter(":shortest=1");
                            }

                            appendFilter(":enable='between(t,", stickerB.getDurationStart() / 1000.0F, ",", stickerB.getDurationEnd() / 1000.0F, ")'");
                        }

                        if (i != stickers.size() - 1) {
                            lastOverlayLabel = "["+(i + 1) + "o]";
                            appendFilter("[", i + 1, "o];");
                        }

                        i++;
                    }
                }

                //the top overlay sticker is placed last, at the bottom right corner
                if(hasTopOverlay && topOverlayIndex !=-1){
                    if(!TextUtils.isEmpty(lastOverlayLabel)){
                        appendFilter(lastOverlayLabel);
                    }
                    appendFilter("[", (topOverlayIndex + 1), "v]");
                    appendFilter("overlay=W-w-10:H-h-10");//overlay top last index
                }



                if (!TextUtils.isEmpty(backgroundPath)) {
                    // With 2 stickers the background is input 3, or 4 when an audio file sits
                    // between them.
                    int i = stickers.size() + 1;//background input comes after the video and the stickers
                    if (!TextUtils.isEmpty(audioPath)) {
                        i = i + 1;
                    }

                    appendFilter("[bg];");
                    appendFilter("[", i, ":v]");
                    // The rendered video, labeled [bg], is centered on the looped image;
                    // shortest=1 stops at the video's end, and yuv420p keeps the result in a pixel
                    // format libx264 accepts.
                    appendFilter("[bg]overlay=(W-w)/2:(H-h)/2:shortest=1,format=yuv420p");
                }

                if (filterBuilder.length() > 0) {
                    args.add(filterBuilder.toString());
                }

                addEncodingOptions(outputPath);
                output = runFfmpeg(this.args.toArray(new String[args.size()]),
                        outputPath);
            }
        } catch (Exception e) {
            AnalyticsHelper.getInstance().logEventWithValue("Crash", "execute:" + e.getMessage());
            e.printStackTrace();
            output = Observable.error(e);
        }
        return output;
    }

    /**
     * Builds the base video chain (optional [0:v] label, filterGraph, reset timestamps, scale,
     * then pad or crop by alignment, plus rotation) and returns it without adding it to args. It
     * may add "-filter_complex" to args at once, so the caller must add the returned text right
     * after, before any other argument.
     */
    private StringBuilder buildFilterComplex(ArrayList<String> args, int rotation,boolean mergeVideo) {


        StringBuilder builder = new StringBuilder();

        // && binds tighter than ||, so stillDuration and audioSpeed count only together with
        // playbackRate above 1; any other single test adds the flag.
        if (((this.stillDuration > 0) || (this.audioSpeed > 0)) &&
                (this.playbackRate > 1) || rotation > 0 || speedFactor > 1 ||
                (null != this.stickers && this.stickers.size() > 0) ||
                (this.filterGraph.length() > 0) ||
                (this.trimStartMs >=0 && this.trimEndMs != 0) || mergeVideo) {
            args.add("-filter_complex");
        }


        if(stickers.size() > 0) {
            builder.append("[0:v]");
        }

        if (this.filterGraph.length() > 0) {
            appendSeparator(builder);
            builder.append(this.filterGraph);
        }




        // Local align shadows the field and holds the force_original_aspect_ratio mode;
        // overlayFilter holds the pad x:y position.
        String overlayFilter = "";
        String align = "decrease";
        boolean hasOverlay = false;

        if(this.align == VidEditOperation.Align.TOP.getValue()) {
            overlayFilter = "(ow-iw)/2:0";
            align = "decrease";
        }else if(this.align == VidEditOperation.Align.BOTTOM.getValue()) {
            overlayFilter = "(ow-iw)/2:(oh-ih)";
            align = "decrease";
        }else if(this.align == VidEditOperation.Align.LEFT.getValue()) {
            overlayFilter = "0:(oh-ih)/2";
            align = "decrease";
        }else if(this.align == VidEditOperation.Align.RIGHT.getValue()) {
            overlayFilter = "(ow-iw):(oh-ih)/2";
            align = "decrease";
        }else if(this.align == VidEditOperation.Align.FULL.getValue()) {
            // Scales to cover the box, crops square and sets a 1:1 display ratio; no pad is added.
            align = portOrLand()+",setdar=1:1";
            overlayFilter = "0:0";
            hasOverlay = true;
        }else if(this.align == VidEditOperation.Align.FIT.getValue()) {
            align = "decrease";
            overlayFilter = "(ow-iw)/2:(oh-ih)/2";
        }else if(this.align == VidEditOperation.Align.ORIGINAL.getValue()){
            // none stretches exactly to width:height without keeping the aspect ratio, so no pad
            // is needed.
            align = "none";
            overlayFilter = "(ow-iw)/2:(oh-ih)/2";
            hasOverlay =true;
        }else{
            align ="decrease";
            overlayFilter = "(ow-iw)/2:(oh-ih)/2";
        }


        appendSeparator(builder);
        // For FIT at 720x1280 the result is
        // "setpts=PTS-STARTPTS,scale=720:1280:force_original_aspect_ratio=decrease,pad=720:1280:(ow-iw)/2:(oh-ih)/2:color=white".
        builder.append("setpts=PTS-STARTPTS,scale=")
                .append(this.width)
                .append(":")
                .append(this.height)
                .append(":force_original_aspect_ratio=")
                .append(align);
        if (!hasOverlay) {
            if (rotation > 0) {
                appendSeparator(builder);
                builder.append(rotationFilter(rotation));
                // Scaled again because each transpose swaps width and height.
                builder.append(",scale=").append(this.width).append(":").append(this.height)
                        .append(":force_original_aspect_ratio=").append(align);
            }
            builder.append(",pad=")
                    .append(this.width)
                    .append(":")
                    .append(this.height)
                    .append(":").append(overlayFilter)
                    .append(":");

            if(!TextUtils.isEmpty(backgroundPath)) {
                builder.append("color=#00000000");
            }else{
                builder.append("color=").append(this.backgroundColor);
            }
        }else{
            if(rotation > 0){
                appendSeparator(builder);
                builder.append(rotationFilter(rotation));
            }
        }

        return builder;
    }

    /**
     * Both branches crop to a square: portrait sets the height to the input width, landscape sets
     * the width to the input height.
     */
    private String portOrLand(){
        String filter = "increase,crop=";
        if(isPortrait){
            filter = filter+"out_h=in_w";
        }else{
            filter = filter+"in_h";
        }
        return filter;
    }




    /**
     * No comma when the builder is empty or ends with the "[0:v]" label, so "[0:v]" is followed
     * directly by its first filter.
     */
    private void appendSeparator(StringBuilder builder) {
        if((builder.length() > 0) && (!builder.toString().endsWith("[0:v]"))){
            builder.append(",");
        }
    }

    /**
     * Nothing runs until subscription; each subscriber recomputes totalDuration, cancels any
     * command running on the shared controller and starts this one. Progress arrives as onNext
     * strings and completion as onComplete from onFinish.
     */
    private Observable<String> runFfmpeg(String[] arguments, final String output) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            public void subscribe(final ObservableEmitter<String> emitter) {
                // For example ["-y","-i","a"] becomes ["-hide_banner","-y","-i","a"].
                final String[] cmd = VideoRenderer.prependHideBanner(arguments);
                try {
                    // Start 2000 and end 8000 ms set totalDuration to 6.0 s, overriding
                    // setDurationMs.
                    if(trimEndMs > 0 &&  trimStartMs >=0){
                        totalDuration = (float) ((trimEndMs - trimStartMs) / 1000);
                    }

                    Logger.debug(logTag, "Started");
                    final long startTime = System.currentTimeMillis();

                    if (totalDuration <= 0){
                        // This is not caught below; Observable.create passes it to the
                        // subscriber's onError.
                        throw new NullPointerException("Invalid duration time");
                    }

                    if(ffmpeg.isCommandRunning()){
                        ffmpeg.killRunningProcesses();
                    }

                    ffmpeg.execute(cmd, new FfmpegExecuteListener() {
                        @Override
                        public void onFailure(String s) {
                            // Restarts cumulative progress, clears keepSettings and deletes the
                            // partial output before reporting the error.
                            progressOffset = 0.0f;
                            keepSettings = false;
                            FileUtils.deleteFileIfExists(new File(output));
                            Logger.debug(logTag, "FAILED with output : " + s);
                            Exception ex = new Exception(s);
                            if (!emitter.isDisposed()) {
                                emitter.onError(ex);
                            }

                            if(!TextUtils.isEmpty(audioPath)) {
                                File txtFile = new File(outputDir, "concat.txt");
                                if(txtFile.exists()){
                                    Crashlytics.setString("concat.txt", FileUtils.readTextFile(txtFile.getAbsolutePath()));
                                }
                            }

                            // A cancelled process is not reported as a crash.
                            if(!TextUtils.isEmpty(s) && !s.toLowerCase().contains("process cancelled")){
                                Crashlytics.log(ex.getMessage());
                                Crashlytics.log("execFFmpegBinary:onFailure:" + Arrays.toString(cmd));
                                Crashlytics.logException(ex);
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Only logs; the stream completes in onFinish.
                            Logger.debug(logTag, "SUCCESS with output : " + s);
                        }

                        @Override
                        public void onProgress(String original) {
                            Logger.debug(logTag, "Started command : ffmpeg " + Arrays.toString(cmd));
                            Logger.debug(logTag, "progress : " + original);

                            Pattern pattern =
                                    Pattern.compile("(?<=time=)[\\d:.]*");
                            // A horizon of 0 searches the whole line for the text after "time=".
                            String matchString = new Scanner(original).findWithinHorizon(pattern, 0);

                            // Find the processed time if it matches the pattern
                            if (matchString != null) {
                                String[] matchSplit = matchString.split(":");
                                float progress = -1;
                                // Only HH:MM:SS.xx values are used: time=00:00:06.50 with
                                // totalDuration 13 gives 50.0.
                                if (totalDuration > 0 && matchSplit.length == 3) {
                                    try {
                                        progress =
                                                100 * ((Integer.parseInt(matchSplit[0]) * 60 * 60 + Integer.parseInt(matchSplit[1]) * 60 +
                                                        Float.parseFloat(matchSplit[2])) / totalDuration);

                                        Logger.debug(logTag, "==Original Progress== " + progress);

                                        // English locale keeps the dot as decimal separator, and
                                        // exactly one fraction digit is printed.
                                        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
                                        df.applyPattern("##.##");
                                        df.setMaximumFractionDigits(1);
                                        df.setMinimumFractionDigits(1);//setting fix fraction digit

                                        // With progressOffset 100 and taskCount 2, a progress of
                                        // 50 becomes (50 + 100) / 2 = 75.0.
                                        float uiProgress = progress + progressOffset;
                                        Logger.debug(logTag, "==Before UI Progress== " + uiProgress);

                                        uiProgress = uiProgress / taskCount;
                                        emitter.onNext(df.format(uiProgress)+"");
                                        Logger.debug(logTag, progressOffset + " ==UI PROGRESS== " + df.format(uiProgress) +
                                                " totalTask "+
                                                taskCount);

                                    }catch (Exception e) {
                                        emitter.onError(e);
                                        Crashlytics.log(e.getMessage());
                                        Crashlytics.setString("originalStr", "" + original);
                                        Crashlytics.setString("matchSplit", Arrays.toString(matchSplit));
                                        Crashlytics.log(Log.ERROR, "execFFmpegBinary:onProgress", Arrays.toString(cmd));
                                        Crashlytics.logException(e);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onStart() {
                            Logger.debug(logTag, "Started command : ffmpeg " + Arrays.toString(cmd));
                        }

                        @Override
                        public void onFinish() {
                            // Moves the base up by 100 so the next command's percentage starts
                            // after this one.
                            progressOffset = progressOffset + 100 ;
                            Logger.debug(logTag, "TaskCompleted:"+progressOffset/100);
                            Logger.debug(logTag, "Finished command : ffmpeg " + Arrays.toString(cmd));
                            emitter.onComplete();
                            Logger.debug(logTag, "TotalTimeTaken:" + (System.currentTimeMillis() - startTime));
                        }
                    });
                } catch (FfmpegCommandAlreadyRunningException e) {
                    Crashlytics.log(e.getMessage());
                    Crashlytics.log(Log.ERROR, "execFFmpegBinary:catch", Arrays.toString(cmd));
                    Crashlytics.logException(e);
                    emitter.onError(e);
                }
            }
        });
    }


    private static String[] prependHideBanner(String[] arguments) {
        String[] result = new String[arguments.length + 1];
        System.arraycopy(arguments, 0, result, 1, arguments.length);
        result[0] = "-hide_banner";
        return result;
    }

    /**
     * Builds a chain of atempo steps joined by commas that together change the tempo by the
     * factor: a fixed step for each whole halving of the factor, then one step for what is left;
     * for example, factor 3 gives a fixed step and a step of 1.5, and factor 4 gives 2 fixed steps.
     * The final else branch cannot be reached because the two conditions cover every value.
     * Callers only pass factors above 1: at 1 no step is built and substring(0, -1) throws, and
     * below 1 the rest has no whole halving to divide by.
     */
    public static String buildTempoFilter(float speedFactor, boolean slowMotion) {
        String fixedFilterStr;
        if (speedFactor % 2.0F != 0.0F) {
            StringBuilder filterStr = new StringBuilder();
            for (int i = 2; i <= speedFactor; i *= 2) {
                filterStr.append(tempoStep(slowMotion)).append(",");
            }
            filterStr.append(restStep(speedFactor, slowMotion));
            StringBuilder fixedFilter = new StringBuilder(filterStr.substring(0, filterStr.length() - 1));
            fixedFilterStr = fixedFilter.toString();
        } else if (speedFactor % 2.0F == 0.0F) {
            StringBuilder filterStr = new StringBuilder();
            for (int i = 2; i <= speedFactor; i *= 2) {
                filterStr.append(tempoStep(slowMotion)).append(",");
            }
            filterStr.append(restStep(speedFactor, slowMotion));
            StringBuilder fixedFilter = new StringBuilder(filterStr.substring(0, filterStr.length() - 1));
            fixedFilterStr = fixedFilter.toString();
        } else {
            fixedFilterStr = tempoStep(slowMotion);
        }
        return fixedFilterStr;
    }

    /**
     * One fixed tempo step: 2.0 in slow motion, 0.5 otherwise.
     */
    private static String tempoStep(boolean slowMotion) {return slowMotion ? "atempo=2.0" : "atempo=0.5";}

    /** The step, with its comma, for what whole halvings leave of the factor; empty when nothing is left. */
    private static String restStep(float speedFactor, boolean slowMotion) {
        // Divides by the largest power of two not above the whole part: factor 6 gives 6/4 = 1.5,
        // written as 0.6666667 when not in slow motion.
        float rest = speedFactor / Integer.highestOneBit((int) speedFactor);
        return rest > 1 ? "atempo=" + (slowMotion ? rest : 1 / rest) + "," : "";
    }

    /**
     * Returns one transpose=1 per quarter turn, so 2 gives "transpose=1,transpose=1", a half turn;
     * 0 throws, and a negative value leaves nothing for the substring and throws too.
     */
    private String rotationFilter(int rotation) {
        if (rotation == 0)
            throw new IllegalArgumentException("Invalid rotaion value " + rotation);

        StringBuilder rotationFilterBuilder = new StringBuilder();
        for (int i = 0; i < rotation; i++) {
            rotationFilterBuilder.append("transpose=1,");
        }

        // Drops the trailing comma left by the loop.
        return new StringBuilder(rotationFilterBuilder.substring(0, rotationFilterBuilder.length() - 1)).toString();
    }

    public VideoRenderer setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public VideoRenderer setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    public VideoRenderer setAudioTrimStart(float audioTrimStart) {
        this.audioTrimStart = audioTrimStart;
        return this;
    }

    /**
     * Milliseconds, like audioTrimStart.
     */
    public VideoRenderer setAudioTrimEnd(float audioTrim) {
        this.audioTrimEnd = audioTrim;
        return this;
    }

    public VideoRenderer setFilterGraph(String filterGraph) {
        if (filterGraph != null)
            this.filterGraph = filterGraph;
        return this;
    }

    /**
     * Only read by the -filter_complex test in buildFilterComplex.
     */
    public VideoRenderer setPlaybackRate(float playbackRate) {
        this.playbackRate = playbackRate;
        return this;
    }

    public VideoRenderer setAudioSpeed(float audioSpeed) {
        this.audioSpeed = audioSpeed;
        return this;
    }

    public VideoRenderer setStillDuration(float stillDuration) {
        this.stillDuration = stillDuration;
        return this;
    }

    public VideoRenderer setWidth(int width) {
        // Odd sizes are rounded down to even, for example 721 gives 720, as yuv420p encoding
        // needs.
        this.width = width % 2 == 0 ? width : width-1;
        return this;
    }

    public VideoRenderer setHeight(int height) {
        this.height = height % 2 == 0 ? height : height-1;
        return this;
    }

    /**
     * Kills any running command on the shared controller, which affects every instance.
     */
    public void releaseFfmpeg() {
        if (ffmpeg != null) {
            ffmpeg.killRunningProcesses();
        }
    }

    public void stopFfmpeg() {
        if (ffmpeg != null) {
            ffmpeg.stop();
        }
    }

    public VideoRenderer setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
        return this;
    }

    public VideoRenderer setBackgroundColor(String color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * The list itself is stored, so later changes to it change the next build; its order sets
     * input indices.
     */
    public VideoRenderer setStickers(ArrayList<VidEditB.ImageStickerB> stickerBS) {
        this.stickers = stickerBS;
        return this;
    }

    public VideoRenderer setAlign(int align) {
        this.align = align;
        return this;
    }

    public VideoRenderer setPortrait(boolean portrait) {
        this.isPortrait = portrait;
        return this;
    }

    /**
     * Each of 3 tasks then contributes up to 33.3 percent of the reported progress.
     */
    public VideoRenderer setTaskCount(int taskCount) {
        this.taskCount = taskCount;
        return this;
    }

    public VideoRenderer setRatio(int value) {
        this.aspectRatio = value;
        return this;
    }
    /**
     * A non-empty path adds a looped image input and makes the pad color transparent.
     */
    public VideoRenderer setBackgroundPath(String value) {
        this.backgroundPath =value;
        return this;
    }

    /**
     * Unboxed on assignment, so null throws a NullPointerException.
     */
    public VideoRenderer setQuality(Integer value) {
        this.quality = value;
        return this;
    }
}
