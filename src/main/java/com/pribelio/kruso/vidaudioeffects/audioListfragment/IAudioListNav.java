/*
 * Both seek values are in milliseconds, taken from the player's position and duration.
 */
package com.pribelio.kruso.vidaudioeffects.audioListfragment;

/**
 * The audio list screen as AudioListVM drives it: the preview player's progress and state, and
 * the library picker.
 */
public interface IAudioListNav {
    void setSeekProgress(int progress);

    void setSeekMax(int duration);

    void changeToPlay();

    void changeToPause();

    void pickfromLibrary();
}
