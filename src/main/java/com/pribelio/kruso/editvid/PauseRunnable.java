/*
 * Runnable that pauses the given video view when run, so a pause can be handed to anything that
 * takes a Runnable.
 */
package com.pribelio.kruso.editvid;

import com.pribelio.kruso.videolib.media.IjkVideoView;

final class PauseRunnable implements Runnable {

    private final IjkVideoView view;

    private PauseRunnable(IjkVideoView view) {
        this.view = view;
    }

    static Runnable create(IjkVideoView view) {
        return new PauseRunnable(view);
    }

    @Override
    public void run() {
        view.pause();
    }
}
