/*
 * onStart runs on the caller's thread, and the others run on the worker thread once a process has
 * started; onFinish is always last.
 */
package com.pribelio.kruso.videolib;

/**
 * Follows one ffmpeg run: onStart, one onProgress per output line, then onSuccess or onFailure
 * with the whole output, then onFinish.
 */
public interface FfmpegExecuteListener {
    void onStart();

    void onProgress(String line);

    void onSuccess(String output);

    void onFailure(String output);

    void onFinish();
}
