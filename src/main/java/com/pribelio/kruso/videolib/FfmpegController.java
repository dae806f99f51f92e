/*
 * Runs the external ffmpeg program as a child process with stderr merged into stdout, and reads
 * its output on a worker thread. One run at a time is tracked in current under this object's lock.
 * execute refuses while current is set, the worker clears it when the process ends, and
 * killRunningProcesses clears it at once after marking the run cancelled. loadBinary is a separate
 * probe that isn't tracked.
 */
package com.pribelio.kruso.videolib;

import android.content.Context;

import com.pribelio.kruso.videolib.exceptions.FfmpegCommandAlreadyRunningException;
import com.pribelio.kruso.videolib.exceptions.FfmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs this machine's ffmpeg program, one command at a time, on a background thread. The
 * program is named by the system property "kruso.ffmpeg" (default "ffmpeg", looked up on the
 * PATH).
 */
public class FfmpegController {
    private static FfmpegController instance;
    /**
     * The run in progress, or null; read and written only while holding this object's lock.
     */
    private Run current;

    private static final class Run {
        final Process process;
        /**
         * volatile because killRunningProcesses sets it on the caller's thread and the worker
         * thread reads it after the output ends.
         */
        volatile boolean cancelled;

        Run(Process process) {
            this.process = process;
        }
    }

    private FfmpegController() {
    }

    public static synchronized FfmpegController getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegController();
        }
        return instance;
    }

    private static String program() {
        return System.getProperty("kruso.ffmpeg", "ffmpeg");
    }

    /**
     * Checks that "ffmpeg -version" exits with 0, and tells the listener from a background thread.
     * Throws when the program can't be started at all.
     */
    public void loadBinary(final FfmpegLoadListener listener) throws FfmpegNotSupportedException {
        final Process check;
        try {
            check = new ProcessBuilder(program(), "-version").redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new FfmpegNotSupportedException(e.getMessage());
        }
        // Reading the output to its end keeps the child from stalling on a full pipe before
        // waitFor; with a null listener the lines are dropped.
        new Thread(() -> {
            if (readUntilExit(check, null, null) == 0) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, "ffmpeg-version").start();
    }

    /**
     * Starts ffmpeg with the given arguments. Each line it writes (its status lines included) goes
     * to onProgress; a stopped run fails with "process cancelled".
     */
    public synchronized void execute(String[] cmd, final FfmpegExecuteListener listener)
            throws FfmpegCommandAlreadyRunningException {
        if (current != null) {
            throw new FfmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        List<String> command = new ArrayList<>();
        command.add(program());
        command.addAll(Arrays.asList(cmd));
        // onStart comes on the caller's thread, still under the lock, before the process exists;
        // if the start fails, onFailure and onFinish follow and current stays null.
        listener.onStart();
        final Run run;
        try {
            run = new Run(new ProcessBuilder(command).redirectErrorStream(true).start());
        } catch (IOException e) {
            listener.onFailure(String.valueOf(e.getMessage()));
            listener.onFinish();
            return;
        }
        current = run;
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exitCode = readUntilExit(run.process, listener, output);
            // Clears current only if it still holds this run: a cancel may already have cleared
            // it, and a newer run may have taken its place.
            synchronized (FfmpegController.this) {
                if (current == run) {
                    current = null;
                }
            }
            // cancelled is checked before the exit code, so a destroyed process reports
            // cancellation rather than its own failure output.
            if (run.cancelled) {
                listener.onFailure("process cancelled");
            } else if (exitCode == 0) {
                listener.onSuccess(output.toString());
            } else {
                listener.onFailure(output.toString());
            }
            listener.onFinish();
        }, "ffmpeg").start();
    }

    /**
     * Returns the exit code, or -1 when reading or waiting fails; output is only appended when a
     * listener is given, so loadBinary can pass null for both.
     */
    private static int readUntilExit(Process process, FfmpegExecuteListener listener, StringBuilder output) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (listener != null) {
                    output.append(line).append('\n');
                    listener.onProgress(line);
                }
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    public synchronized boolean isCommandRunning() {
        return current != null;
    }

    public synchronized boolean killRunningProcesses() {
        if (current == null) {
            return false;
        }
        // The flag is set before destroy so the worker, woken when the output closes, sees the
        // cancel; current is cleared at once so a new execute can start before that worker
        // finishes.
        current.cancelled = true;
        current.process.destroy();
        current = null;
        return true;
    }

    public void stop() {
        killRunningProcesses();
    }
}
