/*
 * Runs the video editor. It keeps an ordered list of clips and plays them one after another
 * through a single video view. It can mix in a separate audio track, either picked or recorded
 * from the microphone. It also gathers stickers, background, rotation, ratio and the watermark
 * into a VidEditB for export. Two Handler tickers poll playback: progressTicker moves the timeline
 * and switches clips at each clip's trimmed end, and audioTicker loops the audio between
 * audioStart and audioEnd. Timeline positions are the sum of earlier clip durations plus the
 * position inside the current clip, converted by locateClip and sumDurationBefore; drafts are
 * saved through DraftSaver and restored in two steps, loadDraft and then restoreDraftStickers once
 * the player is prepared.
 */
package com.pribelio.kruso.editvid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.evlalor.overlay.GifSticker;
import com.evlalor.overlay.StickerBaseView;
import com.evlalor.overlay.StickerImageView;
import com.evlalor.overlay.StickerLayoutView;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.ThumbnailCache;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.editvid.filters.FilterManager;
import com.pribelio.kruso.editvidops.edittext.addtext.TextB;
import com.pribelio.kruso.lib.ads.AdCallback;
import com.pribelio.kruso.lib.ads.AdsManager;
import com.pribelio.kruso.lib.ads.InterstitialAdSource;
import com.pribelio.kruso.lib.ads.RewardedAdSource;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.logging.Logger;
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheB;
import com.pribelio.kruso.lib.utils.DateUtils;
import com.pribelio.kruso.lib.utils.DrawableUtils;
import com.pribelio.kruso.lib.utils.FileUtils;
import com.pribelio.kruso.lib.utils.RectMatrixUtils;
import com.pribelio.kruso.savedraft.data.DraftContent;
import com.pribelio.kruso.savedraft.data.DraftSaver;
import com.pribelio.kruso.savedraft.data.StickerEntity;
import com.pribelio.kruso.videolib.CollectionUtils;
import com.pribelio.kruso.videolib.VidEditB;
import com.pribelio.kruso.videolib.filter.VideoFilter;
import com.pribelio.kruso.videolib.beans.ClipLocation;
import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;
import com.pribelio.kruso.videolib.time.TimeConverter;
import com.pribelio.kruso.videolib.media.IjkVideoView;
import com.pribelio.kruso.videolib.media.RenderSurface;
import com.pribelio.kruso.videopicker.VideoSelectionConverter;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Every UI effect goes through the EditorView callback, and all video goes through the final
 * videoView handed in at construction; vidEdit collects the export settings.
 */
public class EditVidPresenter extends BaseObservable {
    private static final String TAG = EditVidPresenter.class.getSimpleName();
    private int previewWidth;
    private int previewHeight;
    /**
     * Id returned by DraftSaver.save for the last saved draft; restoreDraftStickers looks the
     * draft up again by this value.
     */
    public long lastTimestamp;
    private boolean clipsChanged;
    /**
     * Set by a successful loadDraft. The next onPrepared restores the draft's stickers and clears
     * it, so stickers are restored once per load.
     */
    private boolean draftPending;
    /**
     * Sum of clip durations, in the same units as the video view positions; kept equal to trimEnd
     * by applyVideoDuration and recalculateDuration.
     */
    private float totalDuration = 0;
    /**
     * Degrees, stepped by rotate through 0, 90, 180, 270 and back to 0.
     */
    private int rotation = 0;
    private VidEditB vidEdit = new VidEditB();
    private int viewWidth;
    private int viewHeight;
    private String audioName = "";
    private String audioPath = "";
    private VideoListB videoList = new VideoListB();
    private boolean playing = false;
    private Handler playbackHandler = new Handler();
    /**
     * Replaced only by non-empty maps through setStickerTimeline and setTextTimeline.
     */
    private TreeMap<Float, ArrayList<Sticker>> stickerTimeline = new TreeMap<>();
    private TreeMap<Float, ArrayList<StickerBaseView>> textTimeline = new TreeMap<>();
    private int alignment = VidEditOperation.Align.FIT.getValue();
    /**
     * -1 means no saved position; hasSeekPosition treats any value >= 0 as saved, and playVideo
     * resumes there once.
     */
    private int seekPosition = -1;
    /**
     * -1 means none. Otherwise preparePlayer seeks the new audio player here once and resets it to
     * -1.
     */
    private int audioSeekPosition = -1;
    /**
     * Index into clips of the clip loaded in videoView; used unchecked by clips.get, so it must
     * stay within the list.
     */
    private int clipIndex = 0;
    private String currentClipPath = "";
    /**
     * Grows by the previous clip's duration each time loadCurrentClip loads a clip after the
     * first; reset to 0 by resetToStart and by onPrepared for clip 0.
     */
    private long clipOffset = 0;
    private int ratio = VidEditOperation.VidRatio._1_1.getValue();
    /**
     * When true, prepareGifStickers adds no watermark sticker; onAdWatched sets it.
     */
    private boolean adPending = false;
    private FilterManager editState = new FilterManager();
    private AdsManager adManager = KrusoApp.getInstance2().getAdsManager().getWatermarkAds();
    private int backgroundType = VidEditOperation.Tab.BACKGROUND.getCode();
    /**
     * Alias of videoList's list. Every place that replaces videoList also reassigns this, so the
     * two stay the same list.
     */
    private ArrayList<VideoInfoB> clips = videoList.getVideos();
    /**
     * Per-clip thumbnail cache; removeClip drops a clip's entries by path and stopEditing clears
     * it all.
     */
    private ThumbnailCache effectManager;
    /**
     * Repeats every 1 ms while playing is true. Each run first moves the timeline, then checks the
     * clip's trimmed end time, so a clip stops at its end trim and not at its file end.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (playing) {
                // Example: a clip with endTime 5000 at position 5003 is paused and playNextClip
                // loads the next clip or restarts the list.
                if (videoView.isPlaying() && videoView.getCurrentPosition() >= clips.get(clipIndex).getEndTime()) {
                    videoView.pause();
                    playNextClip();
                }
                // Re-posts only while playing; saveSeekPosition and resetToStart end the loop by
                // clearing playing, and stopPlayback removes any pending run.
                playbackHandler.postDelayed(this, 1);
            }
        }
    };
    private Handler audioHandler = new Handler();
    /**
     * While audioPlaying is true, reports the audio position to the view every 1 ms and jumps back
     * to audioStart once audioEnd is reached. When audioPlaying is false, it hides the controls
     * and stops re-posting itself.
     */
    Runnable audioTicker = new Runnable() {
        @Override
        public void run() {
            if (audioPlaying) {
                try {
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        int currentPos = audioPlayer.getCurrentPosition();
                        callback.setProgress(currentPos);
                        // An audioEnd of 0 means no end is set: the track plays to its file end
                        // and the completion listener in preparePlayer loops it.
                        if (audioEnd > 0.0f && currentPos >= audioEnd) {
                            seekAudio((int) audioStart);
                        }
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                audioHandler.postDelayed(this, 1);
            } else {
                callback.hideControls();
            }
        }
    };
    /**
     * One reused instance. scheduleSeek removes a pending run before posting, so rapid drags
     * collapse into a seek to the latest target.
     */
    SeekTask seekTask = new SeekTask();
    public EditorView callback;
    private float trimStart = 0.0f;
    private float trimEnd;
    private float currentClipStart;
    private final IjkVideoView videoView;
    private float audioStart;
    private float audioEnd;
    /**
     * Holds the current clip's muted flag; written on load and prepare, and returned by
     * isCurrentClipMuted.
     */
    boolean clipReady;
    private MediaRecorder audioRecorder;
    private MediaPlayer audioPlayer;
    private boolean recordingAudio;
    private boolean audioPlaying;
    private int playerState;
    /**
     * A reward calls onAdWatched, which sets adPending and finishes the screen. A close loads a
     * fresh ad. All events except onLoaded are logged to analytics under "Watermark".
     */
    private final AdCallback adListener = new AdCallback() {
        @Override
        public void onRewarded() {
            onAdWatched();
            AnalyticsHelper.getInstance().logEventWithParam("Watermark", "ad", "watched");
        }

        @Override
        public void onClicked() {
            AnalyticsHelper.getInstance().logEventWithParam("Watermark", "ad", "clicked");
        }

        @Override
        public void onDisplayed() {
            AnalyticsHelper.getInstance().logEventWithParam("Watermark", "ad", "displayed");
        }

        @Override
        public void onClosed(String adType) {
            adManager.loadAd(TAG);
            AnalyticsHelper.getInstance().logEventWithParam("Watermark", "ad", "close");
        }

        @Override
        public void onFailed(String errorMsg) {
            AnalyticsHelper.getInstance().logEventWithParam("Watermark", "ad", errorMsg);
        }

        @Override
        public void onLoaded(Object o) {

        }
    };

    /**
     * Defaults the export to FIT alignment and 1:1 ratio. The watermark ad is loaded and
     * adListener registered only when refreshWatermark() returns false.
     */
    public EditVidPresenter(EditorView callback, IjkVideoView videoView) {
        this.callback = callback;
        this.videoView = videoView;
        this.videoView.setOnRenderCallbackListener(new RenderSurface.RenderCallback() {
            @Override
            public void onSurfaceCreated(RenderSurface.RenderTarget renderTarget, int width, int height) {
                // A new surface reloads the current clip through seekToClip; for a single-clip
                // list this falls to restartPlayback.
                seekToClip(clipIndex);
                videoView.refreshRender();
            }

            @Override
            public void onSurfaceChanged(RenderSurface.RenderTarget renderTarget, int format, int width, int height) {
                videoView.refreshRender();
            }

            @Override
            public void onSurfaceDestroyed(RenderSurface.RenderTarget renderTarget) {
                videoView.setRenderEnabled(true);
            }
        });

        vidEdit.setFitMode(VidEditOperation.Align.FIT.getValue());
        vidEdit.setRatio(VidEditOperation.VidRatio._1_1.getValue());
        effectManager = ThumbnailCache.getInstance();
        if (!KrusoApp.getInstance2().refreshWatermark()) {
            adManager.loadAd(TAG);
            adManager.registerCallback(adListener, TAG);
        }
    }

    public MediaPlayer getPlayer() {
        return audioPlayer;
    }

    public ArrayList<VideoInfoB> getVideoList() {
        return clips;
    }

    /**
     * Sets adPending before finishing, so stickers prepared afterwards carry no watermark.
     */
    void onAdWatched() {
        adPending = true;
        callback.finish();
    }

    public FilterManager getEditState() {
        return editState;
    }

    public void setEditState(FilterManager editState) {
        this.editState = editState;
    }

    ArrayList<VideoInfoB> getVideoClips() {
        return clips;
    }

    /**
     * Order matters: the ad is paused, the saved seek is cleared, the video rewinds to
     * currentClipStart, both tickers stop, the recorder stops and the audio player is released,
     * and only then is the draft saved. Because seekPosition is cleared, the next playVideo starts
     * at currentClipStart.
     */
    public void pausePlayback() {
        if (adManager != null) {
            adManager.onPause();
        }
        clearSeekPosition();
        callback.setLooping(true);
        videoView.pause();
        videoView.seekTo((int) currentClipStart);
        stopPlayback();
        stopRecording();
        releasePlayer();

        callback.saveDraft();
    }

    void onIdle() {
    }

    /**
     * Same teardown as pausePlayback but without moving the video or saving a draft; used by
     * resetToStart and by the video error listener.
     */
    void resetPlayback() {
        callback.setLooping(true);
        stopPlayback();
        stopRecording();
        releasePlayer();
    }

    public void onResume() {
        if (adManager != null) {
            adManager.onResume();
        }
    }

    /**
     * Ends the editing session: unloads the ad, clears vidEdit's view stickers, stops and releases
     * the video view, stops tickers, recorder and audio player, forgets the audio seek and clears
     * the thumbnail cache.
     */
    public void stopEditing() {
        if (adManager != null) {
            adManager.unload(TAG);
        }
        resetBackground();
        videoView.stopPlayback();
        videoView.setRenderEnabled(true);
        videoView.release();
        stopPlayback();
        stopRecording();
        releasePlayer();
        audioSeekPosition = -1;
        effectManager.clear();
    }

    public boolean hasSeekPosition() {
        return seekPosition >= 0;
    }

    public void clearSeekPosition() {
        this.seekPosition = -1;
    }

    /**
     * Saves both the video and the audio positions. Clearing playing makes progressTicker stop
     * re-posting after its next run.
     */
    public void saveSeekPosition() {
        this.seekPosition = videoView.getCurrentPosition();

        playing = false;
        if (audioPlayer != null) {
            audioSeekPosition = audioPlayer.getCurrentPosition();
        }
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    /**
     * Handles results from other screens by request code. 1030 delivers audioName and audioPath
     * and starts the new track. 6000 passes a path to setStatus, 1070 adds text, and 203 replaces
     * the whole clip list. Result codes 6251 and 7251 bring a GIF whatever the request was.
     */
    void onActivityResult(Context context, int req, int res, Intent data, VidEditOperation.Tab tab) {

        if (res == Activity.RESULT_OK && data != null) {
            switch (req) {
                case 1030:
                    audioName = data.getStringExtra("audioName");
                    audioPath = data.getStringExtra("audioPath");
                    // The same audio path goes to setOutputPath in the MUSIC tab and to
                    // setAudioPath in the SOUND tab; other tabs only store it.
                    if (tab == VidEditOperation.Tab.MUSIC) {
                        callback.setOutputPath(audioPath);
                    } else if (tab == VidEditOperation.Tab.SOUND) {
                        callback.setAudioPath(audioPath);
                    }
                    // Rebuilds the audio player, which starts the picked track as soon as it is
                    // prepared.
                    preparePlayer();
                    break;
                case 6000:
                    callback.setStatus(data.getStringExtra("path"));
                    break;
                case 1070:
                    TextB textB = data.getParcelableExtra("textInfo");
                    callback.addText(textB);
                    break;
                case 203:
                    // A new list from the picker: indices are renumbered, durations recomputed
                    // from each clip's trims, and playback rewinds to clip 0.
                    videoList = data.getParcelableExtra("vidList");
                    clips = videoList.getVideos();
                    videoList.setVideos(clips);
                    vidEdit.setVidListB(videoList);
                    updateClipIndices();
                    recalculateDuration();
                    resetToStart();
                    clipsChanged = true;
                default:
                    break;
            }
        } else if (res == 6251 || res == 7251) {
            if (data != null && data.getParcelableExtra(GifExtraKeys.getExtraKey()) != null) {
                GiphyCacheB giphy = data.getParcelableExtra(GifExtraKeys.getExtraKey());
                callback.showMessage(giphy.getPath(), giphy.getFilename());
            }
        }
    }

    /**
     * Keeps each clip's stored index equal to its list position; needed after the list is replaced
     * or a copy is appended.
     */
    private void updateClipIndices() {
        for (int i = 0; i < clips.size(); i++) {
            clips.get(i).setIndex(i);
        }
    }

    /**
     * Advances rotation by 90 degrees, wrapping 270 to 0. When alignment is a side, the track on
     * the next side clockwise is shown (LEFT to TOP, TOP to RIGHT, RIGHT to BOTTOM, BOTTOM to
     * LEFT) and setRotation is skipped. applyRotation runs in every case.
     */
    void rotate() {
        rotation += 90;
        if (rotation == 360)
            rotation = 0;

        if (VidEditOperation.Align.LEFT.getValue() == alignment) {
            callback.setTrackVisible(VidEditOperation.Align.TOP.getValue(), true);
        } else if (VidEditOperation.Align.RIGHT.getValue() == alignment) {
            callback.setTrackVisible(VidEditOperation.Align.BOTTOM.getValue(), true);
        } else if (VidEditOperation.Align.TOP.getValue() == alignment) {
            callback.setTrackVisible(VidEditOperation.Align.RIGHT.getValue(), true);
        } else if (VidEditOperation.Align.BOTTOM.getValue() == alignment) {
            callback.setTrackVisible(VidEditOperation.Align.LEFT.getValue(), true);
        } else {
            setRotation(rotation);
        }
        applyRotation(rotation);
    }

    /**
     * Maps degrees to codes 0→4, 90→1, 180→2, 270→3 and writes each code to both vidEdit's align
     * and the current clip's rotation. Any other value changes nothing.
     */
    private void applyRotation(int rotation) {
        if (rotation == 0) {
            vidEdit.setAlign(4);
            clips.get(clipIndex).setRotation(4);
        }

        if (rotation == 270) {
            vidEdit.setAlign(3);
            clips.get(clipIndex).setRotation(3);
        }

        if (rotation == 180) {
            vidEdit.setAlign(2);
            clips.get(clipIndex).setRotation(2);
        }

        if (rotation == 90) {
            vidEdit.setAlign(1);
            clips.get(clipIndex).setRotation(1);
        }
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
        callback.setSelectedIndex(rotation);
    }

    public int getRotation() {
        return rotation;
    }

    private void setVolumeLevels(float volume, float timeline, float endTime) {
        videoView.setVolume(volume, timeline, endTime);
    }

    /**
     * Copies the current audio path, including a fresh recording, into vidEdit before handing it
     * over for export.
     */
    void exportEdit() {
        vidEdit.setAudioPath(audioPath);
        callback.loadProject(vidEdit);
    }

    private void resetPlayer() {
        videoView.stopPlayback();
        videoView.reset();
    }

    /**
     * Looks the filter up in the app's operation cache by type, so an unknown type does nothing.
     * Otherwise it resets the player, starts it, posts PauseRunnable.create(videoView) to run
     * after 1000 ms, and stores the filter name on vidEdit through setResolution.
     */
    void applyFilter(int filterType) {
        VideoFilter filter = (VideoFilter) KrusoApp.getInstance2().getCachedOperation(filterType);
        if (filter != null) {
            videoView.setVfilter(filter.getName());
            resetPlayer();
            videoView.start();
            new Handler().postDelayed(PauseRunnable.create(videoView), 1000);
            videoView.setShaderFilter(filter);
            vidEdit.setResolution(filter.getName());
        }
    }

    /**
     * Listener setup reads clips.get(clipIndex), so the list must hold a clip at the current
     * index.
     */
    void setVideoList(VideoListB videoList) {
        applyVideoList(videoList);
        setupPlayerListeners();
    }

    /**
     * Applies a clip list without touching player listeners; loadDraft uses this path. trimEnd and
     * totalDuration are taken from the list's total duration.
     */
    void applyVideoList(VideoListB videoList) {
        this.videoList = videoList;
        clips = videoList.getVideos();
        vidEdit.setVidListB(this.videoList);
        applyVideoDuration(this.videoList);
    }

    /**
     * Registers the player callbacks. onPrepared seeks to the clip's start trim, updates the ratio
     * view and restores pending draft stickers. It then starts or pauses to match playing.
     * Completion advances to the next clip, and an error tears playback down.
     */
    private void setupPlayerListeners() {
        currentClipPath = clips.get(clipIndex).getPath();
        MetadataB metadata = CollectionUtils.getMetadata(currentClipPath);
        if (metadata != null) {
            Logger.logDefault("VideoDefaultRotation:" + metadata.getRotation());
        }
        videoView.setOnPreparedListener(mediaPlayer -> {
            clipReady = clips.get(clipIndex).isMuted();
            callback.setRange((int) videoView.getOrigW(), (int) videoView.getOrigH());
            videoView.seekTo((int) clips.get(clipIndex).getStartTime());
            callback.replaceItem(ratio, this);
            restoreDraftStickers();

            // For clip 0 the running offset is reset. With a separate audio track the video seeks
            // to 0 and is not started here.
            if (clipIndex == 0) {
                clipOffset = 0;
                if (TextUtils.isEmpty(audioPath)) {
                    if (playing)
                        videoView.start();
                } else {
                    videoView.seekTo(0);
                }
            } else {
                // On later clips the video's own sound is disabled when a separate audio track is
                // set.
                if (!TextUtils.isEmpty(audioPath)) {
                    videoView.setAudioEnabled(false);
                }
                if (playing)
                    videoView.start();
            }
            // Keeps a prepared clip still when playback was not requested.
            if (!playing) {
                videoView.pause();
            }
            updateProgress();
        });
        videoView.setSurfaceChangedDimensionListener(new EditorPlaybackListener(this));
        videoView.setOnCompletionListener(iMediaPlayer -> playNextClip());
        videoView.setOnErrorListener((iMediaPlayer, i, i1) -> {
            resetPlayback();
            return false;
        });
    }

    /**
     * Advances while a later clip exists; otherwise restartPlayback loops back to clip 0. Example:
     * with 3 clips at index 2, playback restarts.
     */
    void playNextClip() {
        if (clips.size() > 1 && clipIndex < clips.size() - 1) {
            clipIndex++;
            loadCurrentClip();
        } else {
            restartPlayback();
        }
    }

    /**
     * Moves to the given clip only when the list has more than one clip and the index is in range;
     * otherwise it restarts from clip 0. The timeline is refreshed either way.
     */
    void seekToClip(int clip) {
        if (clips.size() > 1 && clip < clips.size()) {
            clipIndex = clip;
            loadCurrentClip();
        } else {
            restartPlayback();
        }
        updateProgress();
    }

    /**
     * Clears any saved seek and adds the previous clip's duration to clipOffset. setVideoPath
     * prepares the clip, so the onPrepared listener runs afterwards.
     */
    void loadCurrentClip() {
        clearSeekPosition();
        if (clipIndex > 0) {
            clipOffset += clips.get(clipIndex - 1).getDuration();
        }

        VideoInfoB currentClip = clips.get(clipIndex);
        currentClipPath = currentClip.getPath();
        videoView.setVideoPath(currentClipPath);
        clipReady = currentClip.isMuted();
        videoView.seekTo((int) currentClip.getStartTime());
    }

    /**
     * Rewinds to clip 0, reloads it and starts it; resetToStart leaves playing false, so
     * progressTicker is not running.
     */
    void restartPlayback() {
        resetToStart();
        loadCurrentClip();
        videoView.start();
    }

    /**
     * Tears down tickers and audio first, so nothing moves the timeline while clip 0 is selected
     * and the video is stopped at currentClipStart.
     */
    void resetToStart() {
        resetPlayback();
        clipIndex = 0;
        playing = false;
        seekToStart();
        clipOffset = 0;
        updateProgress();
    }

    void seekToStart() {
        clearSeekPosition();
        videoView.seekAndStop((int) currentClipStart);
    }

    /**
     * The presenter, its clips and both sticker lists go to DraftSaver. The returned value becomes
     * lastTimestamp and later finds the draft again.
     */
    public void saveDraft(List<StickerBaseView> textStickers, List<TextSticker> stickers) {
        lastTimestamp = DraftSaver.save(KrusoApp.getInstance2().getDatabase(), this, getVideoClips(), textStickers, stickers);
    }

    /**
     * Returns false and leaves the presenter unchanged when no draft has this id, the draft has no
     * clips, or its audio path is set but the file is gone. On success the draft's settings are
     * applied first and the clip list after, so duration and trim end come from the clips.
     * Stickers wait for restoreDraftStickers.
     */
    public boolean loadDraft(long timestamp) {
        boolean loaded = false;
        DraftContent draft = findDraft(timestamp);
        if (draft != null) {
            VideoListB videos = VideoSelectionConverter.toVideoListFromDrafts(draft.videos);
            String draftAudioPath = draft.draft.audioPath;
            // the draft is usable only if it has clips and its audio file, if any, still exists
            if (videos.getVideos().size() > 0 && (TextUtils.isEmpty(draftAudioPath) || new File(draftAudioPath).exists())) {
                draft.draft.applyTo(this);
                applyVideoList(videos);
                draftPending = true;
                loaded = true;
            }
        }
        return loaded;
    }

    /**
     * Returns true only when a draft was pending and found. If the lookup fails, draftPending
     * stays set, so the next prepare tries again.
     */
    boolean restoreDraftStickers() {
        boolean success = false;

        if (draftPending) {
            DraftContent draft = findDraft(lastTimestamp);
            if (draft != null) {
                removeMissingStickers(draft);
                callback.restoreDraft(draft.textStickers, draft.stickers);
                draftPending = false;
                success = true;
            }
        }
        return success;
    }

    /**
     * Filters only the draft's text sticker entries, removing them through the iterator while
     * walking the list.
     */
    private void removeMissingStickers(DraftContent draft) {
        Iterator<StickerEntity> iter = draft.textStickers.iterator();
        while (iter.hasNext()) {
            if (!isStickerValid(draft, iter.next())) {
                iter.remove();
            }
        }
    }

    /**
     * An entry needs its source file to exist; an entry named like StickerLayoutView also needs
     * the draft's fun filter to be something other than "NONE", ignoring case.
     */
    private boolean isStickerValid(DraftContent draft, StickerEntity sticker) {
        boolean isStickerValid = isSourceFilePresent(sticker);
        if (StickerLayoutView.class.getSimpleName().equalsIgnoreCase(sticker.name)) {
            isStickerValid = isStickerValid && !draft.draft.funFilter.getSelectedFilter().equalsIgnoreCase("NONE");
        }
        return isStickerValid;
    }

    private boolean isSourceFilePresent(StickerEntity sticker) {
        return new File(sticker.sourcePath).exists();
    }

    /**
     * Returns the first draft stored under this id, or null when none exists.
     */
    DraftContent findDraft(long timestamp) {
        List<DraftContent> draft = KrusoApp.getInstance2().getDatabase().filterDao().getDraftContentsById(timestamp);
        return (draft.size() <= 0) ? null : draft.get(0);
    }

    /**
     * Timeline position is the clip-relative time from TimeConverter plus the durations of all
     * earlier clips, and negative results are sent as 0. Example: durations 4000 and 6000, index
     * 1, clip time 1500 gives 5500.
     */
    public void updateProgress() {
        if (videoView != null) {
            VideoInfoB clip = clips.get(clipIndex);

            long currentVidPos = videoView.getCurrentPosition();
            long ijkVideoView_currentPos = TimeConverter.toClipTime((int) currentVidPos, (int) clip.getStartTime());
            long currentPosition;

            if (clipIndex > 0) {
                long totalWithoutCurrent = getDurationBefore(clipIndex);
                currentPosition = ijkVideoView_currentPos + totalWithoutCurrent;
            } else {
                currentPosition = ijkVideoView_currentPos;
            }

            Logger.logDefault(" currentPos: " + currentPosition
                    + " ,ijkVideoView_currentPos: " + ijkVideoView_currentPos
                    + " ,vidIndex: " + clipIndex);
            callback.seekTo(currentPosition < 0 ? 0 : currentPosition);
        }
    }

    /**
     * With a separate audio track, the video is muted and the audio player rebuilt. preparePlayer
     * prepares asynchronously, so its ticker is posted from the prepared listener after
     * stopPlayback below has run. A saved seek position is used once; otherwise the video starts
     * at the current clip's start trim.
     */
    public void playVideo() {
        if (!TextUtils.isEmpty(audioPath)) {
            videoView.setAudioEnabled(false);
            preparePlayer();
        } else {
            videoView.setAudioEnabled(true);
        }

        if (hasSeekPosition()) {
            int position = getSeekPosition();
            updateProgress();
            videoView.seekTo(position);
            clearSeekPosition();
        } else {
            currentClipStart = (int) clips.get(clipIndex).getStartTime();
            if (vidEdit.getAudioEnd() > 1) {
                setVolumeLevels(vidEdit.getAudioEnd(), vidEdit.getAudioStart(), vidEdit.getStart());
            }
            videoView.seekTo((int) currentClipStart);
        }
        videoView.start();
        callback.setLooping(false);
        // Clears any earlier tickers before the progress loop is posted, so only one
        // progressTicker runs.
        stopPlayback();
        playing = true;
        playbackHandler.postDelayed(progressTicker, 1);
    }

    /**
     * An empty map is ignored and the old timeline kept; otherwise the passed map itself becomes
     * the timeline.
     */
    void setStickerTimeline(TreeMap<Float, ArrayList<Sticker>> stickerTimeline) {
        if (stickerTimeline.size() > 0) {
            this.stickerTimeline.clear();
            this.stickerTimeline = stickerTimeline;
        }
    }

    void setTextTimeline(TreeMap<Float, ArrayList<StickerBaseView>> textTimeline) {
        if (textTimeline.size() > 0) {
            this.textTimeline.clear();
            this.textTimeline = textTimeline;
        }
    }

    /**
     * Moves sticker times toward [trimStart, trimEnd]: a start below trimStart or above trimEnd
     * becomes trimStart, and an end above trimEnd or below trimStart becomes trimEnd. Example with
     * trims 0 and 10000: a sticker at 12000 to 15000 becomes 0 to 10000.
     */
    void clampStickers(List<Sticker> xsetups) {
        for (Sticker stc : xsetups) {
            float stc_dt = (stc.getEndTime() - stc.getStartTime());
            if ((stc.getStartTime() >= trimStart) && stc.getStartTime() > trimEnd) {
                stc.setStartTime(trimStart);
            }
            if (stc.getStartTime() < trimStart && stc.getStartTime() <= trimEnd) {
                stc.setStartTime(trimStart);
            }
            if ((stc.getEndTime() >= trimStart) && stc.getEndTime() > trimEnd) {
                stc.setEndTime(trimEnd);
            }
            if (stc.getEndTime() < trimStart && stc.getEndTime() <= trimEnd) {
                stc.setEndTime(trimEnd);
            }
        }
    }

    /**
     * Each TextSticker is rendered to a PNG in the text-sticker cache under a random UUID name. It
     * becomes an image sticker with its mapped position, rotation and timing; other sticker types
     * are skipped. A null or empty list adds nothing to vidEdit.
     */
    void prepareTextStickers(List<Sticker> xsetups, int width, int height) {
        ArrayList<VidEditB.ImageStickerB> imageStickerBs = new ArrayList<>();
        if (xsetups != null && xsetups.size() != 0) {
            for (Sticker imageSticker : xsetups) {
                if (imageSticker instanceof TextSticker) {
                    TextSticker xsetupStic = (TextSticker) imageSticker;
                    PointF position = callback.mapPoint(vidEdit.getWidth(), vidEdit.getHeight(), xsetupStic.getPosition());
                    PointF size = callback.mapPoint(vidEdit.getWidth(), vidEdit.getHeight(), xsetupStic.getSize());

                    // When the fit is ORIGINAL or the ratio is 1:1 and the rotation is 90 or 270,
                    // the point mapping uses the canvas height and width swapped.
                    if ((vidEdit.getFitMode() == VidEditOperation.Align.ORIGINAL.getValue()
                            || vidEdit.getRatio() == VidEditOperation.VidRatio._1_1.getValue())
                            && (rotation == 90 || rotation == 270)) {
                        position = callback.mapPoint(vidEdit.getHeight(), vidEdit.getWidth(), xsetupStic.getPosition());
                        size = callback.mapPoint(vidEdit.getHeight(), vidEdit.getWidth(), xsetupStic.getSize());
                    }

                    String stickerName = UUID.randomUUID() + ".png";
                    String destinationImagePath = KrusoApp.getInstance2().getTextStickerCacheDir() + stickerName;
                    float[] xyVerts = new float[]{xsetupStic.getSize().x, xsetupStic.getSize().y};
                    // The sticker size is recorded as Crashlytics keys before and after mapping.
                    Crashlytics.setString(TAG + " prepareTextStickers sticker init size", xyVerts[0] + "x" + xyVerts[1]);
                    // The FILL scale matrix goes from the preview size (width, height) to the
                    // canvas size, and each axis scales separately. Example: a 200x100 sticker
                    // from a 540x540 preview to a 1080x1080 canvas renders at 400x200.
                    RectMatrixUtils.createScaleMatrix(width, height, vidEdit.getWidth(), vidEdit.getHeight(), Matrix.ScaleToFit.FILL).mapPoints(xyVerts);
                    Crashlytics.setString(TAG + " prepareTextStickers sticker after mapped size", xyVerts[0] + "x" + xyVerts[1]);

                    FileUtils.saveBitmapAsPng(((TextSticker) imageSticker).render((int) xyVerts[0], (int) xyVerts[1]),
                            destinationImagePath);
                    VidEditB.TextImageStickerB imageStickerB = new VidEditB.TextImageStickerB();
                    imageStickerB.setType(VidEditOperation.STICKER_TYPE.IMAGE.getCode());
                    imageStickerB.setXy(position);
                    imageStickerB.setRotation(xsetupStic.getRotation());
                    imageStickerB.setImageAbsolutePath(destinationImagePath);
                    imageStickerB.setDurationStart(xsetupStic.getStartTime());
                    imageStickerB.setDurationEnd(xsetupStic.getEndTime());
                    imageStickerBs.add(imageStickerB);
                }
            }
            vidEdit.addViewStickers(imageStickerBs);
        }
    }

    /**
     * Walks the sticker views. GifSticker entries point at their own GIF file. StickerImageView
     * entries are rendered to PNG like text stickers, and any other view is ignored. Both kinds
     * call updateLayout and onSizeMeasured before reading position and size. The watermark is
     * appended last unless adPending, and everything is added to vidEdit in one call.
     */
    void prepareGifStickers(HashMap<String, View> imageStickers, int width, int height) {
        ArrayList<VidEditB.ImageStickerB> imageStickerBs = new ArrayList<>();

        for (Map.Entry<String, View> entry : imageStickers.entrySet()) {
            View value = entry.getValue();
            if (value instanceof GifSticker) {
                GifSticker gifSticker = (GifSticker) value;
                gifSticker.updateLayout();
                gifSticker.onSizeMeasured();

                PointF position = callback.mapPoint(vidEdit.getWidth(), vidEdit.getHeight(), gifSticker.getXy());
                PointF size = callback.mapPoint(vidEdit.getWidth(), vidEdit.getHeight(), gifSticker.getSize());

                if ((vidEdit.getFitMode() == VidEditOperation.Align.ORIGINAL.getValue()
                        || vidEdit.getRatio() == VidEditOperation.VidRatio._1_1.getValue()) && (rotation == 90 || rotation == 270)) {
                    position = callback.mapPoint(vidEdit.getHeight(), vidEdit.getWidth(), gifSticker.getXy());
                    size = callback.mapPoint(vidEdit.getHeight(), vidEdit.getWidth(), gifSticker.getSize());
                }

                // square stickers stay square after mapping
                if (gifSticker.getSize().x == gifSticker.getSize().y) {
                    // Example: a square sticker mapped to 120x118 is widened to 120x120.
                    if (size.x > size.y) {
                        size.y = size.x;
                    } else {
                        size.x = size.y;
                    }
                }

                VidEditB.ImageStickerB imageStickerB = new VidEditB.ImageStickerB();
                imageStickerB.setType(VidEditOperation.STICKER_TYPE.GIF.getCode());
                imageStickerB.setXy(position);
                imageStickerB.setSize(size);
                imageStickerB.setRotation(value.getRotation());
                imageStickerB.setImageAbsolutePath(gifSticker.getStickerPath());
                imageStickerB.setDurationStart(gifSticker.getDurationStart());
                imageStickerB.setDurationEnd(gifSticker.getDurationEnd());
                imageStickerBs.add(imageStickerB);
            } else if (value instanceof StickerImageView) {
                StickerImageView imageSticker = (StickerImageView) value;
                imageSticker.updateLayout();
                imageSticker.onSizeMeasured();

                PointF position = callback.mapPoint(vidEdit.getWidth(), vidEdit.getHeight(), imageSticker.getXy());
                PointF size = callback.mapPoint(vidEdit.getWidth(), vidEdit.getHeight(), imageSticker.getSize());
                // Image stickers swap the mapping axes only for ORIGINAL fit; the 1:1 ratio case
                // of the GIF branch does not apply here.
                if (vidEdit.getFitMode() == VidEditOperation.Align.ORIGINAL.getValue() && (rotation == 90 || rotation == 270)) {
                    position = callback.mapPoint(vidEdit.getHeight(), vidEdit.getWidth(), imageSticker.getXy());
                    size = callback.mapPoint(vidEdit.getHeight(), vidEdit.getWidth(), imageSticker.getSize());
                }

                if (imageSticker.getSize().x == imageSticker.getSize().y) {
                    if (size.x > size.y) {
                        size.y = size.x;
                    } else {
                        size.x = size.y;
                    }
                }

                String stickerName = UUID.randomUUID() + ".png";
                String destinationImagePath = KrusoApp.getInstance2().getTextStickerCacheDir() + stickerName;
                float[] xyVerts = new float[]{imageSticker.getSize().x, imageSticker.getSize().y};
                Crashlytics.setString(TAG + " prepareGifImageStickers sticker init size", xyVerts[0] + "x" + xyVerts[1]);

                RectMatrixUtils.createScaleMatrix(width, height, vidEdit.getWidth(), vidEdit.getHeight(), Matrix.ScaleToFit.FILL).mapPoints(xyVerts);

                Crashlytics.setString(TAG + " prepareGifImageStickers sticker after mapped size", xyVerts[0] + "x" + xyVerts[1]);
                FileUtils.saveBitmapAsPng(imageSticker.renderToBitmap((int) xyVerts[0], (int) xyVerts[1]), destinationImagePath);
                VidEditB.ImageStickerB imageStickerB = new VidEditB.ImageStickerB();
                imageStickerB.setType(VidEditOperation.STICKER_TYPE.IMAGE.getCode());
                imageStickerB.setXy(position);
                imageStickerB.setRotation(value.getRotation());
                imageStickerB.setImageAbsolutePath(destinationImagePath);
                imageStickerB.setDurationStart(imageSticker.getDurationStart());
                imageStickerB.setDurationEnd(imageSticker.getDurationEnd());
                imageStickerBs.add(imageStickerB);
            }
        }

        // The watermark spans the whole edit, from 0 to trimEnd, and uses watermark.png from the
        // app's files directory; no position is set on it.
        if (!adPending) {
            VidEditB.ImageStickerB imageStickerB = new VidEditB.ImageStickerB();
            imageStickerB.setType(VidEditOperation.STICKER_TYPE.IMAGE.getCode());
            imageStickerB.setImageAbsolutePath(BaseApplication.getInstance().getFilesDir().getPath() + "/watermark.png");
            imageStickerB.setSize(watermarkSize());
            imageStickerB.setWatermark(true);
            imageStickerB.setDurationStart(0);
            imageStickerB.setDurationEnd(trimEnd);
            imageStickerBs.add(imageStickerB);
        }

        vidEdit.addViewStickers(imageStickerBs);
    }

    /**
     * Width is 15% of the larger canvas side, and height keeps the watermark image's aspect ratio.
     * Example: a 1080x1920 canvas gives width 288; a 400x100 image gives ratio 0.25 and height 72.
     */
    PointF watermarkSize() {
        PointF size = new PointF();
        int originalWidth = vidEdit.getWidth();
        int originalHeight = vidEdit.getHeight();
        if (originalWidth <= originalHeight) {
            originalWidth = originalHeight;
        }
        Point dimen = DrawableUtils.getImageDimensions(BaseApplication.getInstance().getFilesDir().getPath() + "/watermark.png");
        float ratio = (float) dimen.y / (float) dimen.x;
        // watermark width is 15% of the larger video side
        int x = (int) (originalWidth * 0.15f);
        int posY = (int) (ratio * x);
        size.set(x, posY);
        return size;
    }

    void resetOverlays() {
        vidEdit.reorderStickers();
    }

    void resetBackground() {
        vidEdit.clearViewStickers();
    }

    /**
     * Applies the same trim rules as clampStickers to each view's durations, then invalidates it
     * so it redraws. Every value must be a StickerBaseView or the cast fails.
     */
    void clampTextStickers(HashMap<String, View> textStickers) {
        for (Map.Entry<String, View> entry : textStickers.entrySet()) {
            StickerBaseView stc = (StickerBaseView) entry.getValue();
            float stc_dt = (stc.getDurationEnd() - stc.getDurationStart());
            if ((stc.getDurationStart() >= trimStart) && stc.getDurationStart() > trimEnd) {
                stc.setDurationStart(trimStart);
            }
            if (stc.getDurationStart() < trimStart && stc.getDurationStart() <= trimEnd) {
                stc.setDurationStart(trimStart);
            }
            if ((stc.getDurationEnd() >= trimStart) && stc.getDurationEnd() > trimEnd) {
                stc.setDurationEnd(trimEnd);
            }
            if (stc.getDurationEnd() < trimStart && stc.getDurationEnd() <= trimEnd) {
                stc.setDurationEnd(trimEnd);
            }
            stc.invalidate();
        }
    }

    /**
     * Stops both tickers and clears audioPlaying but leaves the video view and the audio player
     * running.
     */
    private void stopPlayback() {
        audioPlaying = false;
        audioHandler.removeCallbacks(audioTicker);
        playbackHandler.removeCallbacks(progressTicker);
    }

    /**
     * Restarts the track at audioStart, not where it was paused.
     */
    void resumeAudio() {
        if (audioPlayer != null) {
            audioPlayer.seekTo((int) audioStart);
            audioPlayer.start();
            audioPlaying = true;
        }
    }

    void setRecordingAudio(boolean value) {
        recordingAudio = value;
    }

    float getTrimStart() {
        return trimStart;
    }

    float getTrimEnd() {
        return trimEnd;
    }

    /**
     * The index must be valid for clips; start and end are the clip's trim bounds, the same values
     * videoView seeks to and progressTicker stops at.
     */
    float getClipStart(int index) {
        return clips.get(index).getStartTime();
    }

    float getClipEnd(int index) {
        return clips.get(index).getEndTime();
    }

    float getClipVolume(int index) {
        return clips.get(index).getMetadata().getVolume();
    }

    void setClipStart(int index, float time) {
        clips.get(index).setStartTime(time);
    }

    void setClipEnd(int index, float time) {
        clips.get(index).setEndTime(time);
    }

    /**
     * The canvas size drives sticker point mapping, sticker render scaling and watermark sizing.
     */
    public void setCanvasSize(int width, int height) {
        vidEdit.setWidth(width);
        vidEdit.setHeight(height);
    }

    /**
     * Each background setter also records its kind in backgroundType, so getBackgroundType reports
     * whether the color, pattern or gradient was set last.
     */
    public void setBackground(String color) {
        vidEdit.setPadColor(color);
        backgroundType = VidEditOperation.Tab.BACKGROUND.getCode();
    }

    public String getBackground() {
        return vidEdit.getPadColor();
    }

    /**
     * Stored only; applyAlignment copies it into vidEdit's fit mode, which sticker mapping reads.
     */
    void setAlignment(int value) {
        alignment = value;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * Stored only; applyRatio pushes it to vidEdit, while onPrepared passes the stored value to
     * replaceItem.
     */
    public void setRatio(int value) {
        ratio = value;
    }

    public int getRatio() {
        return ratio;
    }

    void applyAlignment() {
        vidEdit.setFitMode(alignment);
    }

    int getCanvasMode() {
        return vidEdit.getFitMode();
    }

    public void applyRatio() {
        vidEdit.setRatio(ratio);
    }

    /**
     * Only user drags are handled, and progress changes from playback are ignored.
     */
    void scheduleSeek(int progress, boolean fromUser) {
        if (videoView != null && fromUser) {
            seekTask.setSeekTarget(progress);
            playbackHandler.removeCallbacks(seekTask);
            playbackHandler.post(seekTask);
        }
    }

    /**
     * Walks the running sum of durations to find the clip containing progress and its offset
     * inside it. Example: durations 4000 and 6000 with progress 5500 gives index 1 and offset 6000
     * - (10000 - 5500) = 1500. Progress at or past the total leaves the location as constructed.
     */
    private ClipLocation locateClip(int progress) {
        ClipLocation location = new ClipLocation();
        int seeked = 0;
        int index = 0;
        for (VideoInfoB clip : clips) {
            seeked += clip.getDuration();

            if (progress < seeked) {
                location.setIndex(index);
                location.setOffset((int) (clips.get(index).getDuration() - (seeked - progress)));
                break;
            }
            index++;
        }
        return location;
    }

    /**
     * Sum of the durations of clips 0 to index - 1; 0 for index 0.
     */
    private long sumDurationBefore(int index) {
        long offset = 0;
        for (int i = index - 1; i >= 0; i--) {
            offset += clips.get(i).getDuration();
        }
        return offset;
    }

    private long getDurationBefore(int clipIndex) {
        return sumDurationBefore(clipIndex);
    }

    // maps a timeline position into the looped audio range
    private int wrapPosition(int progress) {
        // Example: audioStart 1000, audioEnd 5000, progress 9500 gives 9500 % 4000 = 1500, plus
        // 1000 = 2500. With no range set (both 0) the float remainder is NaN, which casts to 0, so
        // the result is audioStart.
        int pos = (int) ((int) (progress % (audioEnd - audioStart)) + audioStart);
        return pos > audioEnd ? (int) audioEnd : pos;
    }

    /**
     * TimeConverter turns the timeline progress into a player position from currentClipStart and
     * totalDuration.
     */
    public void seekToPosition(int progress) {
        int seekPosition = TimeConverter.toSeekPosition(progress, (int) currentClipStart, 0, (int) totalDuration);
        videoView.seekTo(seekPosition);
    }

    void seekVideo(int position) {
        videoView.seekTo(position);
    }

    /**
     * Sets trimEnd and totalDuration from the list's total, not from each clip's trims, and leaves
     * trimStart as it was.
     */
    private void applyVideoDuration(VideoListB videoList) {
        trimEnd = videoList.getTotalDuration();
        totalDuration = trimEnd;
        callback.setSpeed(trimEnd);
        Logger.logDefault("Video TotalDuration: " + trimEnd);
    }

    public VidEditB getVidEdit() {
        return vidEdit;
    }

    void setVidEdit(VidEditB vidEdit) {
        this.vidEdit = vidEdit;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public VideoListB getSourceVideos() {
        return videoList;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * true starts a new microphone recording into a fresh file. false stops it, shows the file
     * path as the title and plays the result. recordingAudio stays false, so the prepared listener
     * also calls removeItem with the recording's duration.
     */
    void toggleRecording(boolean recording) {
        if (recording) {
            recordingAudio = false;
            startRecording();
        } else {
            callback.setTitle(audioPath);
            stopRecording();
            preparePlayer();
        }
    }

    /**
     * The audio file is created first so that the recorder writes to a new path; any earlier
     * recorder is stopped before the new one is set up. If prepare fails, the recorder is released
     * and not started.
     */
    private void startRecording() {
        createAudioFile();
        stopRecording();

        audioRecorder = new MediaRecorder();
        audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // audioPath already points at the new file, and it stays there even if prepare fails
        // below.
        audioRecorder.setOutputFile(audioPath);
        audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            audioRecorder.prepare();
        } catch (IOException e) {
            Logger.error(TAG, "prepare() failed");
            audioRecorder.release();
            audioRecorder = null;
            return;
        }
        audioRecorder.start();
    }

    /**
     * Does nothing without a recorder; exceptions from stop or release are logged, not thrown.
     */
    private void stopRecording() {
        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder.release();
                audioRecorder = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Only sets audioPath; the recorder creates the file. The directory under external storage
     * comes from a string resource and is created when missing. The timestamp is to the second, so
     * recordings made in different seconds get different names.
     */
    private void createAudioFile() {
        File externalStoragePublicDirectory = new File(Environment.getExternalStorageDirectory() + KrusoApp.getInstance2().getString(R.string.save_audio_path));

        if (!externalStoragePublicDirectory.exists()) {
            Logger.debug(TAG, "" + externalStoragePublicDirectory.mkdirs());
        }

        audioPath = new File(externalStoragePublicDirectory, "kruso_audio_" + DateUtils.formatCurrentTime("yyyyMMdd_HHmmss") + ".3gp").getAbsolutePath();
    }

    /**
     * Keeps vidEdit's audio path in step; onActivityResult and startRecording set the field
     * directly, and exportEdit copies it later.
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        vidEdit.setAudioPath(audioPath);
    }

    /**
     * Resets the audio range too, so audioTicker and wrapPosition see no end.
     */
    void clearAudio() {
        setAudioPath("");

        audioName = "";
        audioStart = 0;
        audioEnd = 0;
    }

    public String getAudioPath() {
        return audioPath;
    }

    boolean hasAudio() {
        return !TextUtils.isEmpty(audioPath);
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioName() {
        return audioName;
    }

    public float getAudioStart() {
        return audioStart;
    }

    public float getAudioEnd() {
        return audioEnd;
    }

    /**
     * Also mirrored into vidEdit through setScale.
     */
    public void setAudioStart(float audioStart) {
        this.audioStart = audioStart;
        vidEdit.setScale(audioStart);
    }

    /**
     * Also mirrored into vidEdit through setSpeed; 0 means no loop end for audioTicker.
     */
    public void setAudioEnd(float audioEnd) {
        this.audioEnd = audioEnd;
        vidEdit.setSpeed(audioEnd);
    }

    void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    /**
     * Always releases the old player first, and an empty path leaves no player. The player
     * prepares asynchronously. When ready it seeks to audioStart, then to a saved
     * audioSeekPosition if there is one, starts, and posts audioTicker. A setDataSource failure is
     * printed and leaves an unprepared player in audioPlayer.
     */
    private void preparePlayer() {
        releasePlayer();

        if (!TextUtils.isEmpty(audioPath)) {
            audioPlayer = new MediaPlayer();
            try {

                audioPlayer.setDataSource(audioPath);
                audioPlayer.prepareAsync();
                audioPlayer.setOnPreparedListener(mp -> {
                    // Removes any earlier audio ticker so only one runs after a rebuild.
                    audioHandler.removeCallbacks(audioTicker);
                    audioPlayer.seekTo((int) audioStart);
                    if (audioSeekPosition >= 0) {
                        audioPlayer.seekTo(audioSeekPosition);
                        audioSeekPosition = -1;
                    }

                    audioPlayer.start();
                    audioPlaying = true;
                    audioHandler.postDelayed(audioTicker, 1);
                    callback.showProgress();

                    if (!recordingAudio) {
                        callback.removeItem(mp.getDuration());
                    }
                });
                // Loops the track by starting again at audioStart when it reaches its end.
                audioPlayer.setOnCompletionListener(mp -> {
                    audioPlayer.start();
                    audioPlaying = true;
                    audioSeekPosition = -1;
                    seekAudio((int) audioStart);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
            audioPlaying = false;
        }
    }

    /**
     * Remembers the audio position so the next preparePlayer resumes there.
     */
    void savePlayerAndRelease() {
        if (audioPlayer != null) {
            audioSeekPosition = audioPlayer.getCurrentPosition();
            releasePlayer();
        }
    }

    void seekAudio(int progress) {
        if (audioPlayer != null) {
            audioPlayer.seekTo(progress);
        }
    }

    ArrayList<ThumbnailCache.Thumbnail> getClipEffects(int index) {
        return effectManager.getThumbnails(this.clips.get(index));
    }

    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

    /**
     * Sums each clip's trimmed length (end minus start) into an int, resets trimStart to 0, and
     * moves the timeline back to trimEnd when the video is already past it. Example: trims 0 to
     * 4000 and 1000 to 3000 give 6000.
     */
    void recalculateDuration() {
        int totalDuration = 0;
        for (VideoInfoB clip : clips) {
            totalDuration += (clip.getEndTime() - clip.getStartTime());
        }
        trimStart = 0;
        trimEnd = totalDuration;
        this.totalDuration = trimEnd;
        if (videoView.getCurrentPosition() > trimEnd) {
            callback.seekTo((long) trimEnd);
        }
        callback.setSpeed((float) totalDuration);
    }

    /**
     * clipIndex moves back by one, not below 0, for any id > 0, whatever the current clip. An
     * out-of-range id is only logged.
     */
    public void removeClip(int id) {
        clipIndex = id > 0 ? Math.max(clipIndex - 1, 0) : 0;
        if (id < clips.size()) {
            String clipPath = clips.get(id).getPath();
            // Thumbnails are dropped by path, so other clips of the same file lose theirs too.
            clips.remove(id);
            effectManager.removeThumbnails(clipPath);
        } else {
            AnalyticsHelper.getInstance().logEventWithParam("Issue", "removeVideo", "pos:" + id + " vidIndex:" + clipIndex);
        }
    }

    public boolean isCurrentClipMuted() {
        return clipReady;
    }

    /**
     * The copy is appended at the end of the list, not after the current clip; indices and
     * duration are then recomputed.
     */
    public void duplicateClip() {
        VideoInfoB copy = clips.get(clipIndex).copy();
        clips.add(copy);
        updateClipIndices();
        recalculateDuration();
    }

    public MetadataB getCurrentMetadata() {
        return clips.get(clipIndex).getMetadata();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setAdPending(boolean value) {
        adPending = value;
    }

    boolean isAdPending() {
        return adPending;
    }

    void showAd() {
        if (adManager != null) {
            adManager.show();
        }
    }

    boolean isAdLoaded() {
        return adManager != null && adManager.isLoaded();
    }

    /**
     * Selects the id from getNextFilter unless it is already selected; only an actual change is
     * pushed to the view.
     */
    public void undo() {
        String id = editState.getNextFilter();
        if (!editState.isSelected(id)) {
            editState.selectFilter(id);
            callback.setFilters(editState);
        }
    }

    /**
     * Same as undo but with getPreviousFilter.
     */
    public void redo() {
        String id = editState.getPreviousFilter();
        if (!editState.isSelected(id)) {
            editState.selectFilter(id);
            callback.setFilters(editState);
        }
    }

    public void setPattern(String patternUri) {
        vidEdit.setPattern(patternUri);
        backgroundType = VidEditOperation.Tab.PATTERN.getCode();
    }

    public String getPattern() {
        return vidEdit.getPattern();
    }

    public void setGradient(String gradient) {
        backgroundType = VidEditOperation.Tab.GRADIENT.getCode();
        vidEdit.setGradient(gradient);
    }

    public String getGradient() {
        return vidEdit.getGradient();
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int type) {
        backgroundType = type;
    }

    /**
     * True when the current clip's duration equals its original duration.
     */
    boolean isFullyTrimmed() {
        return getCurrentMetadata().getDuration() == getCurrentMetadata().getOriginalDuration();
    }

    /**
     * Only rewarded and interstitial sources get adListener; any other object is ignored.
     */
    void registerAdListener(Object ad) {
        if (ad instanceof RewardedAdSource) {
            ((RewardedAdSource) ad).setAdCallback(adListener);
        } else if (ad instanceof InterstitialAdSource) {
            ((InterstitialAdSource) ad).setAdCallback(adListener);
        }
    }

    /**
     * A seek request that callers reuse. Each run moves the video, the timeline and the audio to
     * seekTarget and saves the video position as seekPosition, so playVideo resumes there.
     */
    class SeekTask implements Runnable {
        int seekTarget;

        public void setSeekTarget(int seekTarget) {
            this.seekTarget = seekTarget;
        }

        @Override
        public void run() {
            ClipLocation location = locateClip(seekTarget);
            clipIndex = location.getIndex();
            VideoInfoB clip = clips.get(clipIndex);
            // Clips are compared by path, so moving between copies of the same file does not
            // reload. loadCurrentClip clears seekPosition, so it must run before seekPosition is
            // set below.
            if (!currentClipPath.equals(clip.getPath())) {
                loadCurrentClip();
            }

            // currentClipStart becomes the offset inside the located clip, which pausePlayback and
            // seekToStart later rewind to.
            currentClipStart = location.getOffset();
            long computed = TimeConverter.toClipPosition(seekTarget, (int) clip.getStartTime(), sumDurationBefore(clipIndex));
            seekPosition = (int) computed;
            videoView.seekTo((int) computed);

            callback.seekTo(seekTarget);
            // The audio follows the timeline, wrapped into the audio range.
            int position = wrapPosition(seekTarget);
            if (audioPlayer != null) {
                audioPlayer.seekTo(position);
            }
            // Stored even without a player, so a later preparePlayer starts the track at this
            // position.
            audioSeekPosition = position;
        }
    }
}
