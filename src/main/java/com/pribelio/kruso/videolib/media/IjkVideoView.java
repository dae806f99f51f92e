/*
 * Wraps one MediaPlayer per clip and feeds it the Surface from its child TextureRenderView. Calls
 * made before preparation are kept in playRequested, pendingSeek, volume and audioEnabled. The
 * prepared callback then applies them in order: size, volume, seek, the outside listener, then
 * start. The surface arrives and leaves through the render callbacks and is attached whenever both
 * it and a player exist. Outside listeners receive the handle object, not the MediaPlayer.
 */
package com.pribelio.kruso.videolib.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

import com.pribelio.kruso.videolib.filter.VideoFilter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The editor's video view: a TextureRenderView that Android's MediaPlayer plays one clip into.
 * start and seekTo asked for before the clip is prepared take effect once it is.
 */
public class IjkVideoView extends FrameLayout implements RenderSurface.RenderCallback {

    /** Listens for the surface's size; it declares no callbacks. */
    public interface PlaybackListener {
    }

    /**
     * Every outside listener receives this one object rather than the MediaPlayer.
     */
    private final IMediaPlayer handle = new IMediaPlayer() {
    };
    private final TextureRenderView renderView;
    private MediaPlayer player;
    private Surface surface;
    private String path;
    /**
     * True only between a player's prepared callback and its release; it guards the calls that
     * need a prepared player.
     */
    private boolean prepared;
    private boolean playRequested;
    /**
     * -1 means no seek is waiting; only the latest seek made before preparation is kept.
     */
    private int pendingSeek = -1;
    private float volume = 1f;
    private boolean audioEnabled = true;
    private int videoWidth;
    private int videoHeight;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderView = new TextureRenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        renderView.addRenderCallback(this);
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Releasing first resets prepared, but playRequested and pendingSeek carry over, so a
        // start or seek asked for earlier applies to the new clip.
        releasePlayer();
        if (path == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            applyVolume();
            if (pendingSeek >= 0) {
                mp.seekTo(pendingSeek);
                pendingSeek = -1;
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(handle);
            }
            // Start comes after the outside listener, so that listener sees the clip prepared and
            // sought but not yet playing.
            if (playRequested) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            // Cleared so that a reset after the end reopens the clip without playing it.
            playRequested = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(handle);
            }
        });
        // With no outside listener this returns false, so MediaPlayer reports completion after the
        // error.
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(handle, what, extra));
        try {
            player.setDataSource(path);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(handle, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void start() {
        playRequested = true;
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        playRequested = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    /**
     * Before preparation this leaves the seek pending and clears the play request, so the clip
     * opens paused at that position.
     */
    public void seekAndStop(int position) {
        seekTo(position);
        pause();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        // stop is only valid on a prepared player; releasing then drops the player, and clearing
        // the request keeps a later open from playing.
        if (prepared) {
            player.stop();
        }
        releasePlayer();
        playRequested = false;
    }

    /** Opens the current clip again from its start. */
    public void reset() {
        openVideo();
    }

    public void release() {
        releasePlayer();
        renderView.releaseRenderer();
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        applyVolume();
    }

    /** Sets the clip's volume; the timeline and end arguments don't change how this player plays. */
    public void setVolume(float volume, float timeline, float endTime) {
        this.volume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (prepared) {
            // MediaPlayer takes 0 to 1, so 1.5 plays as 1 and a view with audio disabled plays at
            // 0 whatever the volume; before preparation the values are only stored.
            float level = audioEnabled ? Math.min(volume, 1f) : 0f;
            player.setVolume(level, level);
        }
    }

    public int getOrigW() {
        return videoWidth;
    }

    public int getOrigH() {
        return videoHeight;
    }

    public void setStopMeasuring(boolean stopMeasuring) {
        renderView.setStopMeasuring(stopMeasuring);
    }

    public void setFixedSize(int width, int height) {
        renderView.setMeasuredSize(width, height);
        renderView.requestLayout();
    }

    public void requestRemeasure() {
        renderView.requestLayout();
    }

    public void setShaderFilter(VideoFilter filter) {
        renderView.setShaderFilter(filter);
    }

    /** MediaPlayer plays frames as decoded: an ffmpeg filter name isn't applied to the preview. */
    public void setVfilter(String filterName) {
    }

    public void setOnRenderCallbackListener(RenderSurface.RenderCallback callback) {
        renderView.addRenderCallback(callback);
    }

    /** Hands the current surface to the player again. */
    public void refreshRender() {
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
    }

    public void setRenderEnabled(boolean enabled) {
        renderView.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    /** A PlaybackListener has nothing to be told, so it isn't kept. */
    public void setSurfaceChangedDimensionListener(PlaybackListener listener) {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void onSurfaceCreated(RenderSurface.RenderTarget target, int width, int height) {
        // Wraps the texture in a Surface and attaches it if a player already exists; a player
        // created later gets it in openVideo.
        surface = new Surface(target.getSurfaceTexture());
        refreshRender();
    }

    @Override
    public void onSurfaceChanged(RenderSurface.RenderTarget target, int format, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(RenderSurface.RenderTarget target) {
        // The player is detached before the Surface is released, so it never renders into a
        // released surface.
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
