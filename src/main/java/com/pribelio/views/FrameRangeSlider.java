/*
 * Shows a strip of five thumbnail images behind a range slider and passes slider setup and range
 * queries straight through to that slider. setFrames fills the five image views, either directly
 * from a five-item list or, for any other size, from a subscription to the shared thumbnail cache.
 * The subscription is disposed on detach and at the start of each setFrames call. The
 * awaitingThumbnails flag lets onAttachedToWindow subscribe again using the last frames list. A
 * horizontal RecyclerView backed by the same frames list is also built but kept hidden.
 */
package com.pribelio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.ThumbnailCache;
import com.pribelio.kruso.lib.logging.Logger;
import com.pribelio.kruso.lib.utils.DrawableUtils;
import com.pribelio.kruso.lib.utils.ToastUtils;
import com.pribelio.kruso.videolib.beans.VideoListB;
import com.waynell.videorangeslider.RangeSlider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FrameRangeSlider extends RelativeLayout {


    RecyclerView recyclerView;

    /**
     * The five image slots, in the order of thumb ids 1 to 5. setFrames and the thumbnail observer
     * index into this array directly, so at most five images can be drawn.
     */
    ImageView[] thumbnails;
    /**
     * The last list given to setFrames. The hidden adapter reads it for its item count and
     * bitmaps, and onAttachedToWindow passes it back to setFrames.
     */
    private ArrayList<ThumbnailCache.Thumbnail> frames =new ArrayList<>();
    private Context context;
    private final LinearLayout framesContainer;

    public FrameRangeSlider(Context context) {
        this(context, null);
    }

    public FrameRangeSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public FrameRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.frame_video_slider, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_frames);
        framesContainer = (LinearLayout)view.findViewById(R.id.ll_frames);
        // This override of canScrollHorizontally() returns false, so the frames can't be scrolled.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FrameAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);

        ImageView image1 = (ImageView) view.findViewById(R.id.iv_vid_range_thumb_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.iv_vid_range_thumb_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.iv_vid_range_thumb_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.iv_vid_range_thumb_4);
        ImageView image5 = (ImageView) view.findViewById(R.id.iv_vid_range_thumb_5);

        thumbnails = new ImageView[]{
                image1,image2,image3,image4,image5
        };
        rangeSlider = (RangeSlider) view.findViewById(R.id.range_slider);

    }

    FrameAdapter adapter;

    private Disposable thumbnailsDisposable;
    /**
     * Set to true when setFrames gets a list whose size is not five. It stays true after
     * thumbnails arrive, so each reattach subscribes to the cache again.
     */
    private boolean awaitingThumbnails;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setFrames is rerun with the same list only when the last call took the subscription path
        // and that subscription has since been disposed, for example by onDetachedFromWindow.
        if (awaitingThumbnails && thumbnailsDisposable == null) {
            setFrames(frames);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops thumbnail updates to a detached view. Clearing the field is what lets
        // onAttachedToWindow tell that a new subscription is needed.
        if (thumbnailsDisposable != null) {
            thumbnailsDisposable.dispose();
            thumbnailsDisposable = null;
        }
    }

    VideoListB sourcePath;
    public void setSourcePath(VideoListB videoListB) {
        this.sourcePath = videoListB;

    }

    /**
     * The max is passed on as the slider's tick count and does not affect the thumbnail strip.
     */
    public void setMax(int max){
        rangeSlider.setTickCount(max);
    }

    public void setRange(int min, int max){
        // Forwards min and max to the slider's setRangeIndex(int, int) unchanged.
        rangeSlider.setRangeIndex(min,max);
    }
    public void setMaskColor(int maskColor){
        rangeSlider.setMaskColor(maskColor);
    }

    public void setBackground(int color){
        rangeSlider.setBackgroundColor(color);
    }

    RangeSlider rangeSlider;
    public void setHightlightType(int highlightBounded){
        rangeSlider.setHighlightType(highlightBounded);
    }

    public void setOnRangeChangedListener( RangeSlider.OnRangeChangeListener rangeChangedListener){
        rangeSlider.setRangeChangeListener(rangeChangedListener);
    }

    public int getLeftIndex() {
        return rangeSlider.getLeftIndex();
    }

    public int getRightIndex() {
        return rangeSlider.getRightIndex();
    }

    /**
     * frames must not be null, because its size is read at once. Example: a list of five items is
     * drawn straight into the five slots and awaitingThumbnails becomes false. A list of three
     * leaves the slots as they are, sets awaitingThumbnails to true and waits for the cache to
     * emit.
     */
    public void setFrames(final ArrayList<ThumbnailCache.Thumbnail> frames) {
        this.frames = frames;
        // Dropping any earlier subscription first keeps an older cache emission from overwriting
        // the images set by this call.
        if (thumbnailsDisposable != null) {
            thumbnailsDisposable.dispose();
            thumbnailsDisposable = null;
        }
        awaitingThumbnails = this.frames.size() != 5;
        // Five frames are shown directly; otherwise wait for the thumbnail stream
        if(this.frames.size()==5){
            for(int i=0;i<this.frames.size();i++){
                thumbnails[i].setImageBitmap(frames.get(i).bitmap);
                thumbnails[i].setVisibility(VISIBLE);
            }
        }else {
            // In this branch the list passed in is not drawn; only what the cache emits reaches
            // the image views.
            ThumbnailCache.getInstance().subscribe(new Observer<ArrayList<ThumbnailCache.Thumbnail>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Stored so that detach or the next setFrames call can cancel this
                    // subscription, and so that onAttachedToWindow sees that one is live.
                    thumbnailsDisposable = disposable;
                    Logger.logDefault("Subscribed Bitmap");
                }

                @Override
                public void onNext(ArrayList<ThumbnailCache.Thumbnail> bitmaps) {
                    // Each emission overwrites slots from index 0 upward. An emission with fewer
                    // than five bitmaps leaves the remaining slots as they were.
                    for(int i=0;i<bitmaps.size();i++) {

                        try {
                            thumbnails[i].setImageBitmap(bitmaps.get(i).bitmap);
                            thumbnails[i].setVisibility(VISIBLE);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            if (i < 5) {
                                Bitmap b = DrawableUtils.createSolidBitmap(200, 200, Color.BLACK);
                                thumbnails[i].setImageBitmap(b);
                                thumbnails[i].setVisibility(VISIBLE);
                            }
                        }
                    }
                    Logger.logDefault("Got Bitmap");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.logDefault("Got Error");
                    // Both the error and the completion paths call unsubscribeOn(...) on the thumbnail
                    // subject with Schedulers.io().
                    ThumbnailCache.getInstance().getThumbnailsSubject().unsubscribeOn(Schedulers.io());
                }

                @Override
                public void onComplete() {
                    Logger.logDefault("List Completed");
                    ThumbnailCache.getInstance().getThumbnailsSubject().unsubscribeOn(Schedulers.io());
                }
            });
        }

    }

    /**
     * Video frame view adapter
     */
    class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        private Context context;

        FrameAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ToastUtils.inflate(context, R.layout.item_frameimage, null);
            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            // Reads the outer view's frames list, so the item count and bitmaps follow whatever
            // list setFrames stored last. setFrames sends no change notification to this adapter.
            holder.imageView.setImageBitmap(frames.get(position).bitmap);
        }

        @Override
        public void onViewRecycled(final FrameViewHolder holder) {
            super.onViewRecycled(holder);
            // Clears the bitmap so a recycled holder no longer shows the frame it held before.
            holder.imageView.setImageBitmap(null);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        class FrameViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            FrameViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }
}
