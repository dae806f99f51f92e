/*
 * Plays a list of clips as one timeline: setVideos adds a full-size KVideoView per clip with only
 * the first visible, and preparePlayers opens them, filling in each clip's length as its player
 * becomes ready. A timeline position becomes a clip index and an in-clip position by summing the
 * lengths of the clips before it. Every change of clip goes through switchTo under the position
 * lock, which shows the chosen view, pauses the rest, seeks and restarts if play was asked for. A
 * finished clip hands over to the next through a PlayerHandler message, and the last one ends
 * playback.
 */
package com.pribelio.kruso.multiplevideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pribelio.kruso.multiplevideoplayer.model.TrimSegment;
import com.pribelio.kruso.multiplevideoplayer.model.VideoData;
import com.pribelio.kruso.multiplevideoplayer.util.LockUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Plays clips one after another as one video: a video view for each clip, the current one shown.
 * Positions are on the joined timeline, each clip starting where the ones before it end.
 */
public class MultiVideoView extends FrameLayout {

    /** Taken around changes to the clips (0, 1) and to the position (2). */
    protected final ReentrantLock[] eklocks = {new ReentrantLock(), new ReentrantLock(), new ReentrantLock()};
    protected final List<TrimSegment> segments = new ArrayList<>();
    /**
     * Set by switchTo around its seekTo call and cleared by resetTrim.
     */
    protected boolean seeking;

    /** Starts the playback after a delay, once the players may be ready. */
    protected final Sync PlaybackSync = new Sync();

    /**
     * views and videos stay index-aligned: the clip at i has its view at i, and that view's video
     * index is i.
     */
    private final List<KVideoView> views = new ArrayList<>();
    private final List<VideoData> videos = new ArrayList<>();
    /**
     * Index of the shown clip, changed only by switchTo and resetTrim.
     */
    private int currentVideo;
    /**
     * Whether the user wants playback; switchTo and the delayed start read it to decide whether to
     * start a clip.
     */
    private boolean playRequested;
    /**
     * Starts true, so the player counts as stopped until play is first called.
     */
    private boolean stopped = true;

    public MultiVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public class Sync {
        /**
         * playRequested is read when this runs, not when it is posted, so a pause within the delay
         * cancels the start.
         */
        private final Runnable start = () -> {
            if (playRequested) play();
        };

        public void startDelayed(long delayMs) {
            // Removing first keeps at most one start pending; a second call restarts the delay.
            removeCallbacks(start);
            postDelayed(start, delayMs);
        }
    }

    /** Handles the switch requests of one player thread. */
    public class PlayerHandler extends Handler {
        PlayerHandler(Looper looper) {
            super(looper);
        }

        public void sendDelayed(int what, Object request, long delayMs) {
            sendMessageDelayed(obtainMessage(what, request), delayMs);
        }

        @Override
        public void handleMessage(Message message) {
            // The object is the int[3] built by createSwitchRequest: clip index, timeline
            // position, seek flag.
            int[] request = (int[]) message.obj;
            switchTo(request[0], request[1], request[2] != 0);
        }
    }

    /**
     * Views are appended, so a second call adds clips after the existing ones, with indices
     * continuing from views.size().
     */
    public void setVideos(String[] paths) {
        for (String path : paths) {
            KVideoView view = new KVideoView(getContext());
            view.setVideoIndex(views.size());
            view.setVisibility(views.isEmpty() ? VISIBLE : INVISIBLE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            views.add(view);
            videos.add(new VideoData(path, 0));
        }
    }

    /** Opens each clip's player; the clips' lengths come in as they are prepared. */
    public void preparePlayers() {
        for (KVideoView view : views) {
            // The prepared player's own index picks its VideoData, so players may become ready in
            // any order.
            view.setOnPreparedListener(player -> {
                videos.get(player.getVideoIndex()).duration = player.getDuration();
                syncSegments();
            });
            view.setOnCompletionListener(this::onVideoCompleted);
            try {
                // A clip whose source fails keeps duration 0 and so takes no room on the timeline.
                view.setVideoSource(videos.get(view.getVideoIndex()).path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void play() {
        playRequested = true;
        stopped = false;
        // Only the current clip starts; the others wait until switchTo shows them.
        KVideoView view = getVideoView(currentVideo);
        if (view != null) view.start();
        onPlayStateChanged(true);
    }

    public void pause() {
        playRequested = false;
        pauseAll();
        onPlayStateChanged(false);
    }

    public boolean isPlayRequested() {
        return playRequested;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void pauseAll() {
        for (KVideoView view : views) view.pause();
    }

    public void stopAll() {
        stopped = true;
        for (KVideoView view : views) view.stop();
    }

    public void resetTrim() {
        currentVideo = 0;
        seeking = false;
    }

    public void clearPlayers() {
        // Players are released before their views go, and clearing both lists lets the next
        // setVideos number clips from 0 again.
        for (KVideoView view : views) view.releasePlayer();
        removeAllViews();
        views.clear();
        videos.clear();
    }

    /**
     * Empty here; play, pause and the end of the last clip call it.
     */
    protected void onPlayStateChanged(boolean playing) {
    }

    public void seekTrim(int position, int duration) {
        seekInternal(position);
    }

    public void seekInternal(long position) {
        // With lengths 4000, 3000 and 5000, position 8000 falls in clip 2, and switchTo seeks that
        // clip to 1000.
        int index = findSegmentIndex((int) position);
        switchTo(index, (int) position, true);
    }

    /** The next clip takes over where its part of the timeline begins. */
    protected void scheduleNextVideo(int videoIndex) {
        int next = videoIndex + 1;
        // The request carries the next clip's own offset, which convertPosition turns into 0, so
        // the clip plays from its start; seek is false because this is a hand-over.
        getHandler(getPlayerThread(next)).sendDelayed(0, createSwitchRequest(next, (int) getVideoOffset(next), false), 0);
    }

    protected void onVideoCompleted(VideoPlayer player) {
        // Uses currentVideo rather than the finished player's index to pick the next clip.
        if (currentVideo + 1 < views.size()) {
            scheduleNextVideo(currentVideo);
        } else {
            stopped = true;
            playRequested = false;
            onPlayStateChanged(false);
        }
    }

    public Looper getPlayerThread(int videoIndex) {
        // Here every clip's switch messages run on the main thread.
        return Looper.getMainLooper();
    }

    public PlayerHandler getHandler(Looper playerThread) {
        // A new handler on the given looper each call.
        return new PlayerHandler(playerThread);
    }

    /** A request to go on in the clip at the timeline's position; seek: the user moved there. */
    protected Object createSwitchRequest(int videoIndex, int position, boolean seek) {
        // An override must keep this int[3] layout, since PlayerHandler casts the object and reads
        // its three entries.
        return new int[]{videoIndex, position, seek ? 1 : 0};
    }

    private void switchTo(int videoIndex, int position, boolean seek) {
        // The position lock serialises switches from any thread; being reentrant, it does not
        // block a switch reached while this thread already holds it.
        LockUtil.runLocked(() -> {
            KVideoView next = getVideoView(videoIndex);
            // An index out of range is ignored and nothing changes.
            if (next == null) return;
            for (KVideoView view : views) {
                view.setVisibility(view == next ? VISIBLE : INVISIBLE);
                if (view != next) view.pause();
            }
            currentVideo = videoIndex;
            // seeking is true only for the seekTo call, so code reached from inside it can tell a
            // user seek from a hand-over.
            seeking = seek;
            next.seekTo(convertPosition(videoIndex, position));
            seeking = false;
            // Without a play request the new clip stays paused at its position, ready for the next
            // play.
            if (playRequested) {
                stopped = false;
                next.start();
            }
        }, eklocks[2]);
    }

    protected void stopMessageThread() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets a subclass end its message thread once the view leaves the window.
        stopMessageThread();
    }

    /** Lets a subclass keep its segments in step with the clips. */
    protected void syncSegments() {
    }

    public List<VideoData> getVideoDataList() {
        // The live list; a change made through it changes the timeline maths.
        return videos;
    }

    /** The clip the timeline's position falls in. */
    public int findSegmentIndex(int position) {
        // The first clip whose end lies past the position wins: with lengths 4000, 3000 and 5000,
        // position 4000 gives clip 1, since 4000 < 4000 fails for clip 0.
        for (int i = 0; i < videos.size(); i++) {
            if (position < getVideoOffset(i) + videos.get(i).duration) return i;
        }
        // A position at or past the end maps to the last clip, and an empty list to 0; while every
        // length is still 0, all positions land on the last clip.
        return Math.max(0, videos.size() - 1);
    }

    /** The timeline's position as a position in the clip. */
    protected int convertPosition(int index, int position) {
        // With lengths 4000, 3000 and 5000, timeline 8000 in clip 2 becomes 8000 - 7000 = 1000.
        return position - (int) getVideoOffset(index);
    }

    /** Where the clip begins on the timeline. */
    public long getVideoOffset(int index) {
        long offset = 0;
        // Sums the lengths of the clips before the index, giving 0, 4000 and 7000 for lengths
        // 4000, 3000 and 5000; an index past the end sums them all.
        for (int i = 0; i < index && i < videos.size(); i++) offset += videos.get(i).duration;
        return offset;
    }

    /** The clip's position as a position on the timeline. */
    public int toAbsolutePosition(int index, int position) {
        // The inverse of convertPosition: 500 in clip 1 becomes 4000 + 500 = 4500.
        return (int) getVideoOffset(index) + position;
    }

    public ReentrantLock[] getLocks() {
        // The array itself, so callers lock the same objects that switchTo does.
        return eklocks;
    }

    public int getCurrentVideoIndex() {
        return currentVideo;
    }

    public KVideoView getVideoView(int index) {
        // Null for an index outside the list.
        return index >= 0 && index < views.size() ? views.get(index) : null;
    }
}
