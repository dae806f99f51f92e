/*
 * Forwards a play request for one VideoSample to a SampleCallback.
 */
package com.pribelio.kruso.savedraft.model;

public class SamplePresenter {

    VideoSample sample;
    SampleCallback listener;

    public SamplePresenter(VideoSample sample, SampleCallback listener) {
        this.sample = sample;
        this.listener = listener;
    }

    /**
     * Later play calls report this sample instead.
     */
    public void setSample(VideoSample sample) {
        this.sample = sample;
    }

    /**
     * Nothing happens when the listener is null.
     */
    public void play() {
        if (this.listener != null) {
            this.listener.onPlay(this.sample);
        }
    }

    public interface SampleCallback {
        void onPlay(VideoSample sample);
    }
}
