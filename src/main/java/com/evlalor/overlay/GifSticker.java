/*
 * A sticker whose content is a GifView. setGifPath loads and starts the file and sizes the sticker
 * to the movie; play and pause drive that same view. onSizeMeasured records the laid-out size that
 * getSize later returns.
 */
package com.evlalor.overlay;

import android.content.Context;
import android.graphics.Movie;
import android.graphics.PointF;
import android.view.View;

import com.cunoraz.gifview.library.GifView;

/**
 * A sticker that plays an animated GIF file.
 */
public class GifSticker extends StickerBaseView {
    private GifView gifView;
    private String stickerPath;
    private PointF size;

    public GifSticker(Context context) {
        super(context);
    }

    @Override
    public View getMainView() {
        // First called from the StickerBaseView constructor, before this class's initialisers run.
        // gifView has no initializer, so the view made here survives and the later calls return
        // it.
        if (gifView == null) gifView = new GifView(getContext());
        return gifView;
    }

    /**
     * Shows the GIF at path and takes its pixel size as the content size.
     */
    public void setGifPath(String path) {
        stickerPath = path;
        // A null movie leaves the sticker at its current size; stickerPath is kept either way.
        Movie movie = gifView.setGifFile(path).play().getMovie();
        if (movie != null) setContentSize(movie.width(), movie.height());
    }

    public String getStickerPath() {
        return stickerPath;
    }

    @Override
    public void onSizeMeasured() {
        // Captures the GifView's laid-out pixels, including any fitting done by setContentSize.
        // getSize is null until this runs.
        size = new PointF(gifView.getWidth(), gifView.getHeight());
    }

    public PointF getSize() {
        return size;
    }

    public void play() {
        gifView.play();
    }

    public void pause() {
        gifView.pause();
    }
}
