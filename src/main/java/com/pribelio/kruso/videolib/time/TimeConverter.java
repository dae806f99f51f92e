/*
 * Static millisecond arithmetic between timeline and file positions, with no state and no range
 * checks.
 */
package com.pribelio.kruso.videolib.time;

/**
 * Converts between timeline time (all clips' trimmed parts in a row) and a position in one clip's
 * file, in milliseconds.
 */
public class TimeConverter {

    /** Position inside the trimmed clip, for example view position 1500 with clip start 500 gives 1000. */
    public static long toClipTime(int viewPosition, int clipStart) {
        return viewPosition - clipStart;
    }

    /** File position of a timeline progress kept within min and max. */
    public static int toSeekPosition(int progress, int clipStart, int min, int max) {
        // Example: progress 2500 with min 0, max 2000 and clip start 500 clamps to 2000 and gives
        // file position 2500.
        return Math.max(min, Math.min(progress, max)) + clipStart;
    }

    /** File position of a timeline target, given the clip's start and the clips' length before it. */
    public static long toClipPosition(int target, int clipStart, long durationBefore) {
        // Example: target 7000, with 5000 ms of clips before it and clip start 500, gives 7000 -
        // 5000 + 500 = 2500.
        return target - durationBefore + clipStart;
    }
}
