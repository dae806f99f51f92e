// Stand-in for yqritc's ScalableVideoView (not served): a TextureView that plays a clip with
// MediaPlayer, prepared as soon as its source is set.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Unlike the library's view, this one reads no scalable type and sets no transform when the video
 * size becomes known. The picture is simply stretched to the view's bounds.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer player;

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            if (isAvailable()) {
                player.setSurface(new Surface(getSurfaceTexture()));
            }
        }
        return player;
    }

    /** Plays the raw resource: it is prepared in the background, then the prepared listener runs. */
    public void setRawData(int rawId) throws IOException {
        AssetFileDescriptor file = getResources().openRawResourceFd(rawId);
        player().reset();
        player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        file.close();
        player.prepareAsync();
    }

    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player().setOnPreparedListener(listener);
    }

    public void start() {
        player().start();
    }

    /** Stops and lets go of the player. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(texture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
