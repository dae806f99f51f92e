/*
 * Called once, from a background thread, after the version probe ends.
 */
package com.pribelio.kruso.videolib;

/**
 * Told whether the ffmpeg program can be run on this machine.
 */
public interface FfmpegLoadListener {
    void onFailure();

    void onSuccess();
}
