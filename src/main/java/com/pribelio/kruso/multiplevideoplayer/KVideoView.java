/*
 * Shows one video in a TextureView and drives a VideoPlayer wrapper around ExoPlayer.
 * setDataSource makes openPlayer build a fresh player, and the view's SurfaceTexture is bound to
 * it as soon as both exist: either at once, or later from onSurfaceTextureAvailable. Two integer
 * codes, playbackState and targetState, record what has happened and what was asked for before the
 * player could act. The listener's ready callback turns those pending requests (start, seek
 * position, volume, speed, seek mode) into player calls. Video size changes feed a ScaleCalculator
 * matrix, which is applied as the view transform and also sizes an optional overlay.
 */
package com.pribelio.kruso.multiplevideoplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import android.support.constraint.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SeekParameters;
import com.pribelio.kruso.lib.log.Logger;
import com.pribelio.kruso.multiplevideoplayer.model.VideoScaleType;
import com.pribelio.kruso.multiplevideoplayer.util.LockUtil;
import com.pribelio.kruso.multiplevideoplayer.util.ScaleCalculator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KVideoView extends TextureView implements TextureView.SurfaceTextureListener, VideoControl {
    private static final String TAG = KVideoView.class.getSimpleName();
    private VideoPlayer mediaPlayer;
    private String videoSource;
    private List<SurfaceCallback> surfaceCallbacks;
    // Player states: -3 released, -2 releasing, -1 error, 0 idle, 1 initialized, 2 prepared, 3 started, 4 stopped, 5 completed
    private int playbackState = 0;
    /**
     * A request stored while the player cannot act yet, in the same codes as playbackState. 1
     * means the start waits for a surface, and 3 means start once ready. The ready callback reads
     * it and then overwrites it with 2.
     */
    private int targetState = 0;
    /**
     * Kept here so it outlives player re-creation. It is reapplied to ExoPlayer on every ready
     * state.
     */
    private float volume = 1;
    /**
     * The last position asked for by seekInternal or setPendingSeek, in milliseconds. The first
     * ready callback seeks to it, so a seek requested before preparation is not lost.
     */
    private long localCurrentPosition = 0;

    private VideoScaleType scaleType = VideoScaleType.CENTER_INSIDE;

    private int videoWidth;
    private int videoHeight;

    /**
     * Rotation in degrees. 90 or 270 swaps the width and height used for the aspect ratio; 0 and
     * 180 do not.
     */
    private int rotation;

    private SeekParameters seekMode;
    private float playbackSpeed;
    private OnPreparedListener onPreparedListener;
    private VideoPlayer.OnCompletionListener onCompletionListener;
    private VideoPlayer.OnErrorListener onErrorListener;

    private ConstraintLayout overlayLayout;
    private MultiTouchView   overlayView;
    int videoIndex;
    boolean pending = false;
    /**
     * Read only by openPlayer, so a change takes effect when the next player is created.
     */
    private boolean autoPlay = false;
    public KVideoView(Context context) {
        super(context);
        init();
    }

    public KVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KVideoView(Context    context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all constructors. The view listens to its own surface events and registers with
     * the PlayerLifecycleObserver singleton.
     */
    private void init() {
        setSurfaceTextureListener(this);
        surfaceCallbacks = new ArrayList<>();
        PlayerLifecycleObserver.Companion.getInstance().registerPlayer(this);
    }
    /**
     * Registers this view with a further observer as well; the registration made in init stays in
     * place.
     */
    public void setActionHandler(PlayerLifecycleObserver actionHandler) {
        actionHandler.registerPlayer(this);
    }

    /**
     * Resets both state codes to idle and the speed to 1 before opening, so no state from a
     * previous source carries over.
     */
    public void setDataSource(String videosource, int stream, int mode) throws IOException {
        playbackState = 0;
        targetState = 0;
        videoSource = videosource;
        playbackSpeed = 1;
        openPlayer();
    }
    public void setVideoIndex(int index) {
        videoIndex = index;
    }
    public int   getVideoIndex() {
        return videoIndex;
    }

    public void setVideoSource(String videoSource) throws IOException {
        setDataSource(videoSource, 0, 0);
    }
    public String getVideoSource() {
        return videoSource;
    }

    /**
     * The volume is stored first so it also reaches a player created later. With no player the
     * call ends there.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.getExoPlayer().setVolume(volume);
    }

    public VideoScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(VideoScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public VideoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Any existing player is released before a new one is built, so a view holds one player at a
     * time. If there is no surface yet, targetState 1 marks the start as pending.
     * onSurfaceTextureAvailable then sees playbackState 0 and targetState 1, binds the surface and
     * calls startPlayer.
     */
    public synchronized void openPlayer() {
        if (videoSource == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new VideoPlayer(getContext());
        mediaPlayer.setPlayWhenReady(autoPlay);
        mediaPlayer.prepare(videoSource, playerListener);
        if (bindSurface()) {
            startPlayer();
        } else {
            targetState = 1;
        }
    }

    /**
     * Moves the state to 1 (initialized), which makes isReady true. Preparation is signalled later
     * by the ready callback, which sets 2.
     */
    public void startPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        playbackState = 1;
        retrieveRotation();
    }

    /**
     * Ends with both codes back at 0 and no player, so isPrepared and isReady are false and a
     * later openPlayer starts from idle.
     */
    public void releasePlayer() {
        playbackState = -2;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState = -3;
        playbackState = 0;
        targetState = 0;
    }
    /**
     * SurfaceTexture.isReleased exists only from API 26 (Oreo), so the already-released check is
     * made only there. Older versions release without it.
     */
    public void releaseSurfaceTexture() {
        if (getSurfaceTexture() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getSurfaceTexture().isReleased()) {
                    getSurfaceTexture().release();
                    Logger.debug(TAG, "Surface Texture Released");
                }
            } else {
                getSurfaceTexture().release();
            }
        }
    }

    /**
     * Same steps as releasePlayer, exposed to subclasses.
     */
    protected void resetPlayer() {
        playbackState = -2;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState = -3;
        playbackState = 0;
        targetState = 0;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }
    public void setOnCompletionListener(VideoPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(VideoPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }
    public void addSurfaceCallback(SurfaceCallback callback) {
        surfaceCallbacks.add(callback);
    }

    /**
     * Callbacks are called in the order they were added, and each one receives this view.
     */
    protected void notifySurfaceAvailable(SurfaceTexture texture, int width, int height) {
        for (SurfaceCallback surfaceCallback : surfaceCallbacks) {
            surfaceCallback.onSurfaceAvailable(this, texture, width, height);
        }
    }

    protected void notifySurfaceDestroyed(SurfaceTexture texture) {
        for (SurfaceCallback surfaceCallback : surfaceCallbacks) {
            surfaceCallback.onSurfaceDestroyed(this, texture);
        }
    }

    protected void notifySurfaceUpdated(SurfaceTexture texture) {
        for (SurfaceCallback surfaceCallback : surfaceCallbacks) {
            surfaceCallback.onSurfaceUpdated(this, texture);
        }
    }

    protected void notifySurfaceSizeChanged(SurfaceTexture texture, int width, int height) {
        for (SurfaceCallback surfaceCallback : surfaceCallbacks) {
            surfaceCallback.onSurfaceSizeChanged(this, texture, width, height);
        }
    }

    /**
     * Before preparation the request is stored as targetState 3. The ready callback then sets
     * play-when-ready once preparation completes.
     */
    public synchronized void start() {
        if (isPrepared()) {
            mediaPlayer.setPlayWhenReady(true);
        } else {
            targetState = 3;
        }
    }

    /**
     * targetState becomes 4 even when nothing is prepared, which also replaces a pending start
     * stored as 3.
     */
    public synchronized void stop() {
        if (isPrepared()) {
            mediaPlayer.stop();
        }
        targetState = 4;
    }
    /**
     * Negative speeds throw, while zero is accepted. The value is always stored, so a speed set
     * before preparation is applied when the ready callback calls this method again.
     */
    public void setPlaybackSpeed(float speed) {
        if (speed < 0) {
            throw new IllegalArgumentException("speed cannot be negative");
        }
        if (isPrepared()) {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed);
            mediaPlayer.getExoPlayer().setPlaybackParameters(playbackParameters);
        }
        playbackSpeed = speed;
    }
    /**
     * Once prepared this returns ExoPlayer's live value; before that it returns the stored one.
     */
    public float getPlaybackSpeed() {
        if (isPrepared()) {
            return mediaPlayer.getExoPlayer().getPlaybackParameters().speed;
        }
        return playbackSpeed;
    }
    /**
     * Returns true whenever both a player and a surface texture exist, even if the wrapper has no
     * ExoPlayer yet and nothing was bound. Callers treat true as permission to start. Each call
     * wraps the texture in a new Surface.
     */
    public boolean bindSurface() {
        if (mediaPlayer != null && getSurfaceTexture() != null) {
            if (mediaPlayer.getExoPlayer() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.getExoPlayer().setVideoSurface(new Surface(getSurfaceTexture()));
                    Logger.debug(TAG, "bindSurface O");
                } else {
                    mediaPlayer.getExoPlayer().setVideoSurface(new Surface(getSurfaceTexture()));
                    Logger.debug(TAG, "bindSurface");
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * ExoPlayer's duration in milliseconds, cast to int; 0 when the wrapper has no ExoPlayer.
     */
    public synchronized int getDuration() {
        return (mediaPlayer.getExoPlayer() != null) ? (int) mediaPlayer.getExoPlayer().getDuration() : 0;
    }
    /**
     * Reports 0 until prepared. getPlaybackPosition, by contrast, asks the wrapper as soon as a
     * player with an ExoPlayer exists.
     */
    public synchronized int getCurrentPosition() {
        if (isPrepared() && (mediaPlayer.getExoPlayer() != null)) {
            return (int) mediaPlayer.getExoPlayer().getCurrentPosition();
        } else {
            return 0;
        }
    }

    public synchronized int getPlaybackPosition() {
        if (mediaPlayer != null && mediaPlayer.getExoPlayer() != null) {
            return (int) mediaPlayer.getCurrentPosition();

        } else {
            return 0;
        }
    }

    /**
     * Ignored before preparation; setPendingSeek keeps the position for the ready callback
     * instead.
     */
    public synchronized void seekTo(int posisition) {
        if (isPrepared()) {
            seekInternal((long) posisition);
        }
    }
    private void seekInternal(long posisition) {
        localCurrentPosition = posisition;
        mediaPlayer.seekTo(localCurrentPosition);
    }

    /**
     * Before preparation this only stores the position, and the first ready callback seeks to it.
     * Example: setPendingSeek(4000) while idle, then the ready event arrives, then the player
     * seeks to 4000 ms.
     */
    public synchronized void setPendingSeek(int posisition) throws IOException, InterruptedException {
        if (isPrepared()) {
            seekInternal((long) posisition);
        } else {
            localCurrentPosition = posisition;
        }
    }

    /**
     * Reads the mode from the player, not from the stored field.
     */
    public SeekParameters getSeekMode() {
        return mediaPlayer.getSeekMode();
    }
    public void setSeekMode(SeekParameters seekMode) {
        this.seekMode = seekMode;
        if (mediaPlayer != null)
            mediaPlayer.setSeekMode(seekMode);
    }
    /**
     * True for the prepared, started, stopped and completed codes (2 to 5). False for idle,
     * initialized, error and the release codes.
     */
    public boolean isPrepared() {
        return ((mediaPlayer != null) && (playbackState >= 2));
    }
    public boolean isReady() {
        return ((mediaPlayer != null) && (playbackState >= 1));
    }
    /**
     * Seeks to where the player already is, which also updates localCurrentPosition. Exceptions
     * are printed, not thrown.
     */
    public void seekToCurrent() {
        if (mediaPlayer != null) {
            if (isPrepared()) {
                try {
                    seekInternal(mediaPlayer.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Metadata is read only on API levels 17 to 20: at least Jelly Bean MR1 and below Lollipop. On
     * other levels rotation keeps its current value.
     */
    private void retrieveRotation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoSource);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rotation = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void applyScale() {
        applyScaleType(scaleType);
    }
    public void applyScaleType(VideoScaleType type) {
        applyScaleTypeTo(videoWidth, videoHeight, type);
    }
    /**
     * A view that is not laid out yet has width or height 0. In that case the scaling is posted to
     * the view's message queue instead of being computed against a zero-size view.
     */
    public void applyScaleTypeTo(int videoWidth, int videoHeight, VideoScaleType type) {
        if (getWidth() > 0 && getHeight() > 0) {
            scaleVideo(videoWidth, videoHeight, type);
        } else {
            post(() -> postScaleType(videoWidth, videoHeight, type));
        }
    }
    private void postScaleType(int videoWidth, int videoHeight, VideoScaleType scaleType) {
        scaleVideo(videoWidth, videoHeight, scaleType);
    }

    /**
     * Returns null until the video size is known. The aspect ratio is height over width, or width
     * over height at 90 or 270 degrees; a 1920x1080 video gives 0.5625, or about 1.778 when
     * rotated 90. The matrix becomes the view transform. Its scale factors times the view size
     * give the displayed content size, e.g. MSCALE_X 0.5 on a 1000 px wide view yields 500.
     */
    public Point scaleVideo(int videoWidth, int videoHeight, VideoScaleType type) {
        if (videoWidth == 0 || videoHeight == 0) {
            return null;
        }
        boolean videoIsRotated = (rotation > 0) && (rotation != 180);

        final double ratioNumerator = videoIsRotated ? videoWidth : videoHeight;
        final double ratioDenominator = videoIsRotated ? videoHeight : videoWidth;
        final int viewW = getWidth();
        final int viewH = getHeight();

        final float videoAspectRatio = (float) (ratioNumerator / ratioDenominator);

        Matrix baseMatrix = new Matrix();
        Matrix matrix = ScaleCalculator.INSTANCE.getScaleMatrix( viewW, viewH, videoAspectRatio, type, rotation);
        baseMatrix.postConcat(matrix);
        applyTransform(baseMatrix);
        float[] f = new float[9];
        matrix.getValues(f);
        // Extract the scale values using the constants
        float scaleX = f[Matrix.MSCALE_X] * getWidth();
        float scaleY = f[Matrix.MSCALE_Y] * getHeight();
        // The overlay is sized to the displayed content. The rect in layout coordinates is
        // computed only for the debug log. overlayLayout is used whenever overlayView is set, so
        // setOverlay must supply both.
        if (overlayView != null) {
            overlayView.setContentSize(scaleX, scaleY);
            Logger.debug(TAG, "VideoIndex=" + videoIndex + " W,H=" + scaleX + "," + scaleY);
            Rect rect = new Rect();
            overlayView.getDrawingRect(rect);
            overlayLayout.offsetDescendantRectToMyCoords(overlayView, rect);
            int top = rect.top;
            int left = rect.left;
            Logger.debug(TAG, "\nDrawingRect[" + left + "," + (top) + "]");
        }
        return new Point((int) scaleX, (int) scaleY);
    }
    /**
     * Compute actual video size after applying a scale {@link VideoScaleType}
     */
    public Point computeScaledSize(int videoWidth, int videoHeight) {
        // Same calculation as scaleVideo, using the stored scale type, but the matrix is neither
        // applied to the view nor passed to the overlay.
        if (videoWidth == 0 || videoHeight == 0) {
            return null;
        }
        boolean videoIsRotated = (rotation > 0) && (rotation != 180);

        final double ratioNumerator = videoIsRotated ? videoWidth : videoHeight;
        final double ratioDenominator = videoIsRotated ? videoHeight : videoWidth;
        final int viewW = getWidth();
        final int viewH = getHeight();

        final float videoAspectRatio = (float) (ratioNumerator / ratioDenominator);

        Matrix baseMatrix = new Matrix();
        Matrix matrix = ScaleCalculator.INSTANCE.getScaleMatrix(viewW, viewH, videoAspectRatio, scaleType, rotation);
        baseMatrix.postConcat(matrix);
        float[] f = new float[9];
        matrix.getValues(f);
        // Extract the scale values using the constants
        float scaleX = f[Matrix.MSCALE_X] * viewW;
        float scaleY = f[Matrix.MSCALE_Y] * viewH;
        return new Point((int) scaleX, (int) scaleY);
    }

    TransformRunnable transformTask = new TransformRunnable();
    /**
     * A single reusable runnable, so applyTransform can find a pending post and remove it by
     * identity. It applies whichever matrix was set last.
     */
    class TransformRunnable implements Runnable {
        Matrix matrix = new Matrix();
        public void setMatrix(Matrix matrix) {
            this.matrix = matrix;
        }

        @Override
        public void run() {
            setTransform(matrix);
        }
    }

    /**
     * First cancels any transform posted earlier but not yet run, so a stale matrix cannot
     * overwrite this one. On the main thread setTransform is applied directly; from other threads
     * it is posted to the view's queue.
     */
    protected void applyTransform(Matrix matrix) {
        removeCallbacks(transformTask);
        if (LockUtil.isMainThread()) {
            setTransform(matrix);
        } else {
            transformTask.setMatrix(matrix);
            post(transformTask);
        }
    }


    @Override
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void setRepeatMode(int repeatMode) {
        if (mediaPlayer != null) {
            mediaPlayer.setRepeatMode(repeatMode);
        }
    }

    /**
     * The surface is bound on every new texture. startPlayer runs only for a start that openPlayer
     * left pending.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.debug(TAG, "onSurfaceTextureAvailable:" + width + "," + height);
        boolean bound = bindSurface();
        if (bound && playbackState == 0 && targetState >= 1) {
            startPlayer();
        }
        notifySurfaceAvailable(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.debug(TAG, "onSurfaceTextureSizeChanged:" + width + "," + height);
        notifySurfaceSizeChanged(surface, width, height);
    }

    /**
     * Returning false means the framework does not release the SurfaceTexture.
     * releaseSurfaceTexture, called from onDetachedFromWindow, releases it instead.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        notifySurfaceDestroyed(surface);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        notifySurfaceUpdated(surface);
    }

    private VideoPlayer.PlayerEventListener playerListener = new VideoPlayer.PlayerEventListener() {
        // On error both codes become -1, which makes isPrepared and isReady false. The error
        // listener gets the message or a default text, with -1 for type and renderer index when no
        // error object arrives, and a toast is shown.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            super.onPlayerError(error);
            playbackState = -1;
            targetState = -1;
            if (onErrorListener != null && error != null)
                onErrorListener.onError(error.getMessage() != null ? error.getMessage() : "Exception:Player Error", error.type, error.rendererIndex);
            else if (onErrorListener != null)
                onErrorListener.onError("Exception:Player Error", -1, -1);
            Toast.makeText(getContext(), "Cannot play the video", Toast.LENGTH_LONG).show();
        }

        // Only the first ready event after opening runs the preparation steps: set state 2, notify
        // onPreparedListener, seek to the stored position, and start if start() was called
        // earlier. The prepared listener runs before that seek. Every ready event reapplies seek
        // mode, volume and speed.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int p) {
            super.onPlayerStateChanged(playWhenReady, p);
            // 3: ready, 4: ended
            if (p == 3 && mediaPlayer != null) {
                if (!isPrepared()) {
                    boolean startPending = targetState == 3;
                    playbackState = 2;
                    targetState = 2;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(KVideoView.this);
                    }
                    seekInternal(localCurrentPosition);
                    if (startPending) {
                        mediaPlayer.setPlayWhenReady(true);
                    }
                }
                seekMode = mediaPlayer.getSeekMode();
                setSeekMode(seekMode);
                mediaPlayer.getExoPlayer().setVolume(volume);
                setPlaybackSpeed(playbackSpeed);
            } else if (p == 4 && mediaPlayer != null) {
                // On the ended state the wrapper is told, both codes become 5 (completed), and the
                // completion listener receives the wrapper.
                mediaPlayer.onPlaybackEnded();
                playbackState = 5;
                targetState = 5;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mediaPlayer);
                }
            }
        }

        // The first two arguments are stored as the video width and height, and the current scale
        // type is reapplied.
        @Override
        public void onVideoSizeChanged(int a, int b, int c, float d) {
            super.onVideoSizeChanged(a, b, c, d);
            videoWidth = a;
            videoHeight = b;
            applyScale();
            Logger.debug(TAG, "VideoSizeChanged" + playbackState + " " + targetState);
        }
    };

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public interface OnPreparedListener {
        void onPrepared(KVideoView player);
    }

    public interface SurfaceCallback {
        void onSurfaceAvailable(KVideoView player, SurfaceTexture surface, int width, int height);

        boolean onSurfaceDestroyed(KVideoView player, SurfaceTexture surface);

        void onSurfaceUpdated(KVideoView player, SurfaceTexture surface);

        void onSurfaceSizeChanged(KVideoView player, SurfaceTexture surface, int width, int height);
    }

    long getLocalCurrentPosition() {
        return localCurrentPosition;
    }

    void setLocalCurrentPosition(long localCurrentPosition) {
        this.localCurrentPosition = localCurrentPosition;
    }


    /**
     * scaleVideo uses both values together.
     */
    public void setOverlay(MultiTouchView overlayView, ConstraintLayout parent) {
        this.overlayView = overlayView;
        overlayLayout = parent;
    }
    public VideoPlayer getPlayer() {
        return mediaPlayer;
    }

    /**
     * Exceptions from detaching or from releasing the texture are printed instead of propagating.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            releaseSurfaceTexture();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoPlay(boolean play) {
        autoPlay=play;
    }
}
