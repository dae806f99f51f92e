/*
 * Thrown by FfmpegController.loadBinary when the process can't be started.
 */
package com.pribelio.kruso.videolib.exceptions;

/**
 * The ffmpeg program can't be started on this machine.
 */
public class FfmpegNotSupportedException extends Exception {
    public FfmpegNotSupportedException(String message) {
        super(message);
    }
}
