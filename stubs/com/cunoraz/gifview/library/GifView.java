// Stand-in for com.cunoraz:gifview's GifView (not served), extended as the app uses it: shows an
// animated GIF from a raw resource or a file with android.graphics.Movie, and plays or pauses it.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    private Movie movie;
    private long start;
    private int time;
    private boolean paused;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        setMovie(Movie.decodeStream(getResources().openRawResource(resId)));
    }

    public GifView setGifFile(String path) {
        setMovie(Movie.decodeFile(path));
        return this;
    }

    public Movie getMovie() {
        return movie;
    }

    public GifView play() {
        paused = false;
        start = SystemClock.uptimeMillis() - time;
        invalidate();
        return this;
    }

    public void pause() {
        paused = true;
    }

    private void setMovie(Movie movie) {
        this.movie = movie;
        time = 0;
        start = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0) return;
        if (!paused) {
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            time = (int) ((SystemClock.uptimeMillis() - start) % duration);
        }
        movie.setTime(time);
        canvas.save();
        // Width and height are scaled separately to fill the view, so the frame can be stretched,
        // unlike the library's GifView, which keeps the GIF's aspect ratio.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused) postInvalidateOnAnimation();
    }
}
