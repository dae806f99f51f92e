/*
 * Plays a list of trimmed clips as one continuous timeline. Each TrimSegment pairs a file path
 * with start and end points, and a segment's place in the timeline is the sum of the durations
 * before it. toTrimPosition maps a player position into that timeline, and convertPosition maps a
 * timeline position back to the source. A message thread polls every 200 ms after each play-state
 * change and reports completion when the current segment is within 100 ms of its end. Segment
 * edits run under the third lock from getLocks and keep trimDuration up to date.
 */
package com.pribelio.kruso.multiplevideoplayer;

import android.content.Context;
import android.graphics.Point;
import android.os.Message;
import android.util.AttributeSet;

import com.pribelio.kruso.multiplevideoplayer.model.MessageThread;
import com.pribelio.kruso.multiplevideoplayer.model.TrimSegment;
import com.pribelio.kruso.multiplevideoplayer.model.VideoData;
import com.pribelio.kruso.multiplevideoplayer.util.LockUtil;
import com.pribelio.kruso.multiplevideoplayer.util.ScaleCalculator;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class TrimMultipleVideoView extends MultiVideoView {

    /**
     * Sum of getDuration over all segments, set by recomputeDuration.
     */
    long trimDuration;

    /**
     * Polling callback, run on messageThread's own thread.
     */
    MessageThread.MessageCallback messageCallback = this::handleMessage;
    MessageThread messageThread;

    public TrimMultipleVideoView(Context context) {
        this(context, null);
    }

    public TrimMultipleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each instance starts its own message thread here; stopMessageThread ends it.
     */
    public TrimMultipleVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        messageThread = new MessageThread(this.getClass().getSimpleName(), messageCallback);
        messageThread.start();

    }

    /**
     * Segments are replaced under eklocks and players prepared outside the lock. Playback restarts
     * after 1000 ms only if play had been requested.
     */
    public void setTrimSegments(TrimSegment... trimSegments) {
        LockUtil.runLocked(() -> replaceSegments(trimSegments), eklocks);
        preparePlayers();
        if(isPlayRequested())
            PlaybackSync.startDelayed(1000);
    }

    /**
     * Playback is stopped and the players cleared before setVideos installs the new paths. The
     * segments list is refilled last, in the same order as the paths, so index i in both refers to
     * the same clip.
     */
    private void replaceSegments(TrimSegment[] trimSegments) {
        super.stopAll();
        super.resetTrim();
        super.clearPlayers();
        setVideos(segmentPaths(trimSegments));
        segments.clear();
        segments.addAll(Arrays.asList(trimSegments));
    }

    protected String[] segmentPaths(TrimSegment[] trimSegments) {
        String[] videoFiles = new String[trimSegments.length];
        for (int i = 0; i < trimSegments.length; i++) {
            videoFiles[i] = trimSegments[i].path;

        }
        return videoFiles;
    }

    /**
     * segments may be null here, so it is checked before clearing.
     */
    @Override
    public void resetTrim() {
        super.resetTrim();
        trimDuration = 0;
        if (segments != null)
            segments.clear();
    }

    /**
     * Each play-state change starts a polling pass in handleMessage after 200 ms.
     */
    @Override
    protected void onPlayStateChanged(boolean playing) {
        super.onPlayStateChanged(playing);
        messageThread.postMessage(0, 200);
    }

    /**
     * The first argument is passed to toTrimPosition as the segment index.
     */
    @Override
    public void seekTrim(int position, int duration) {
        int seekPosition = toTrimPosition(position, duration);
        seekInternal((long) seekPosition);
    }

    /**
     * After 500 ms, asks the next player's thread (message 2002) to switch to the next clip,
     * starting at that clip's offset in the trimmed timeline.
     */
    @Override
    protected void scheduleNextVideo(int videoIndex) {
        int nextVideoIndex =  videoIndex + 1;
        getHandler(getPlayerThread(nextVideoIndex))
                .sendDelayed(2002,
                    createSwitchRequest(nextVideoIndex, sumDurationBefore(nextVideoIndex), false),
                    500);

    }

    /**
     * Start of a segment in the trimmed timeline. With durations 3000, 5000 and 2000, index 2
     * gives 8000 and index 0 gives 0.
     */
    protected int sumDurationBefore(int videoIndex){
        int totalDurationBeforeThis = 0;
        for (int i = videoIndex-1; i >= 0; i--) {
            totalDurationBeforeThis +=  segments.get(i).getDuration();
        }
        return totalDurationBeforeThis;
    }

    /**
     * End of a segment in the trimmed timeline. With the same durations, index 2 gives 10000.
     */
    protected int sumDurationThrough(int videoIndex) {
        int totalDurationIncludingThis = 0;
        for (int i = videoIndex; i >= 0; i--) {
            totalDurationIncludingThis +=  segments.get(i).getDuration();
        }
        return totalDurationIncludingThis;
    }

    @Override
    protected void stopMessageThread() {
        super.stopMessageThread();
        if (messageThread == null) return;
        messageThread.clearMessages();
        messageThread.quit();
    }

    /**
     * Existing segments are kept. Each video past the end of the list, detected by the
     * out-of-bounds exception, gets a segment from 0 to its full duration.
     */
    @Override
    protected void syncSegments(){
        List<VideoData> videos = getVideoDataList();
        for (int i = 0; i < videos.size(); i++) {
            VideoData video = videos.get(i);
            try {
                segments.get(i);
            }
            catch (IndexOutOfBoundsException e) {
                segments.add(new TrimSegment(video.path, 0, (int) video.duration));
            }
        }
        recomputeDuration();
    }


    /**
     * Walks the segments by trimmed length (end minus start), with each lower bound inclusive and
     * each upper bound exclusive. With lengths 3000 and 5000, 2999 gives 0 and 3000 gives 1. 9000
     * runs past the end and is clamped to 1. With no segments the clamp returns -1.
     */
    @Override
    public int findSegmentIndex(int position) {
        long total = 0;
        int activeVideo = 0;
        int videoCount = segments.size();
        for(TrimSegment s: segments) {
            long segmentTrimDuration = s.end - s.start;
            if (position >= total && position < total + segmentTrimDuration) {
                return activeVideo;
            }
            activeVideo++;
            total += segmentTrimDuration;
        }
        if (activeVideo >= videoCount)
            activeVideo = videoCount - 1;
        return activeVideo;
    }

    /**
     * Maps a trimmed-timeline position from the segment's target span onto its source span, then
     * hands it to the parent's conversion.
     */
    @Override
    protected int convertPosition(int index, int position) {
        final Point sourceRange = getSegmentRange(index);
        final Point targetRange = getSegmentTarget(index);
        return super.convertPosition(index, (int) ScaleCalculator.INSTANCE.mapRange(position, targetRange.x, targetRange.y, sourceRange.x, sourceRange.y, true));
    }

    /**
     * The segment's source span in the parent's absolute positions: start and end shifted by
     * getVideoOffset for that index.
     */
    protected Point getSegmentRange(int index) {
        final int offset = (int) getVideoOffset(index);
        final int effectiveStart = segments.get(index).start + offset;
        final int effectiveEnd = offset + segments.get(index).end;
        return new Point(effectiveStart, effectiveEnd);
    }
    /**
     * The segment's target span in the trimmed timeline, from sumDurationBefore to that value plus
     * the segment's duration.
     */
    protected Point getSegmentTarget(int index) {
        final int effectiveStart = sumDurationBefore(index);
        final int effectiveEnd = segments.get(index).getDuration() + effectiveStart;
        return new Point(effectiveStart, effectiveEnd);
    }

    /**
     * Takes the same third lock as getTrimCurrentPosition, then recomputes the total duration.
     */
    public void setSegmentStart(int index, int start) {
        LockUtil.runLocked(()-> applySegmentStart(index, start), new ReentrantLock[]{getLocks()[2]});
    }

    private void applySegmentStart(int index, int start) {
        segments.get(index).start = start;
        recomputeDuration();
    }

    public void setSegmentEnd(int index, int end) {
        LockUtil.runLocked(()-> applySegmentEnd(index, end), new ReentrantLock[]{getLocks()[2]});
    }

    private void applySegmentEnd(int index, int end) {
        segments.get(index).end = end;
        recomputeDuration();
    }

    public void setSegment(int index, int start, int end) {
        LockUtil.runLocked(()-> applySegment(index, start, end), new ReentrantLock[]{getLocks()[2]});
    }

    private void applySegment(int index, int start, int end) {
        TrimSegment segment = segments.get(index);
        segment.start = start;
        segment.end = end;
        recomputeDuration();
    }

    public long getTrimDuration() {
        return trimDuration;
    }


    /**
     * Returns 0 when there is no player or the index is out of range. The lock is released in
     * finally on every path.
     */
    public int getTrimCurrentPosition() {
        LockUtil.lock(getLocks()[2]);
        try {
            int activeVideoIndex = getCurrentVideoIndex();
            KVideoView player = getVideoView(activeVideoIndex);
            if (player == null)
                return 0;
            return toTrimPosition(activeVideoIndex, getVideoView(activeVideoIndex).getCurrentPosition());
        } catch (IndexOutOfBoundsException e) {
            return 0;
        } finally {
            LockUtil.unlock(getLocks()[2]);

        }
    }

    /**
     * Reverse of convertPosition. The second argument is a player position; the parent makes it
     * absolute, then it is mapped from the source span to the target span.
     */
    protected int toTrimPosition(int index, int duration) {
        final Point sourceRange = getSegmentRange(index);
        final Point targetRange = getSegmentTarget(index);
        return (int) ScaleCalculator.INSTANCE.mapRange(super.toAbsolutePosition(index, duration), sourceRange.x, sourceRange.y, targetRange.x, targetRange.y, true);
    }

    protected void recomputeDuration() {
        int duration = 0;
        for(TrimSegment s:segments){
            duration += s.getDuration();
        }
        trimDuration = duration;
    }

    /**
     * Polling stops once the view is stopped. Otherwise, unless a seek is in progress, coming
     * within 100 ms of the current segment's end counts as completion; with lengths 3000 and 5000
     * and index 1, that happens at 7900. An out-of-range index also stops polling, because the
     * repost is skipped.
     */
    private void handleMessage(Message message) {
        try {
            if(isStopped()) return;
            if (getTrimCurrentPosition() >= (sumDurationThrough(getCurrentVideoIndex()) - 100) && !seeking) {
                pauseAll();
                KVideoView view = getVideoView(getCurrentVideoIndex());
                onVideoCompleted(view.getMediaPlayer());
                return;
            }
            messageThread.postMessage(0, 200);
        } catch (IndexOutOfBoundsException e) {

        }
    }
}
