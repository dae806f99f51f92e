/*
 * Wraps one SimpleExoPlayer built in the constructor and turns its Player.Listener callbacks into
 * PlayerEventListener calls. prepare has to come before playback: it attaches the listener, sets
 * the path as the only media item and prepares it. The other methods pass straight through to the
 * player, and release ends its use.
 */
package com.pribelio.kruso.multiplevideoplayer;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

/** One clip's ExoPlayer, reporting to a PlayerEventListener. */
public class VideoPlayer {

    public interface OnCompletionListener {
        void onCompletion(VideoPlayer player);
    }

    public interface OnErrorListener {
        void onError(String message, int type, int rendererIndex);
    }

    /** What the player reports; a listener overrides what it needs. */
    public static class PlayerEventListener {
        public void onPlayerError(ExoPlaybackException error) {
        }

        /** The state is ExoPlayer's: 3 ready, 4 ended. */
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    }

    private final SimpleExoPlayer player;

    public VideoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
    }

    public SimpleExoPlayer getExoPlayer() {
        return player;
    }

    public void prepare(String path, PlayerEventListener listener) {
        // Each call adds one more listener, and earlier ones stay attached to the player.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                listener.onPlayerError(error);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // playWhenReady is read from the player at the moment of the change, since the
                // callback carries only the state.
                listener.onPlayerStateChanged(player.getPlayWhenReady(), state);
            }

            @Override
            public void onVideoSizeChanged(VideoSize size) {
                // Unpacks VideoSize into the four values of the older callback signature.
                listener.onVideoSizeChanged(size.width, size.height, size.unappliedRotationDegrees, size.pixelWidthHeightRatio);
            }
        });
        // The item is set before prepare so that prepare loads this path.
        player.setMediaItem(MediaItem.fromUri(path));
        player.prepare();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    /**
     * ExoPlayer's seek parameters decide whether a seek lands exactly or on a nearby sync frame.
     */
    public SeekParameters getSeekMode() {
        return player.getSeekParameters();
    }

    public void setSeekMode(SeekParameters seekMode) {
        player.setSeekParameters(seekMode);
    }

    /**
     * Takes Player's REPEAT_MODE constants.
     */
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    /** At the end the player stops asking to play, so a new start plays again. */
    public void onPlaybackEnded() {
        player.setPlayWhenReady(false);
    }
}
