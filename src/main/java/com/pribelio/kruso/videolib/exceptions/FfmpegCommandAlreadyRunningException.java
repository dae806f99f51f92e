/*
 * Thrown by FfmpegController.execute when a tracked run is still in progress.
 */
package com.pribelio.kruso.videolib.exceptions;

/**
 * A command was started while another one still runs.
 */
public class FfmpegCommandAlreadyRunningException extends Exception {
    public FfmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
