/*
 * Implementers return the listener object, and the binding invokes its onApplyClick.
 */
package com.pribelio.kruso.vidaudioeffects.audioListfragment;

/**
 * The model fragment_audiolist binds: it hands the button's clicks to its listener.
 */
public interface AudioEffectsModel {
    AudioEffectsListener getListener();
}
