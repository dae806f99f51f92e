/*
 * A single no-argument callback, so implementers can pass a lambda.
 */
package com.pribelio.kruso.vidaudioeffects.audioListfragment;

/**
 * What the audio list's button (choose from library) calls.
 */
public interface AudioEffectsListener {
    void onApplyClick();
}
