/*
 * The play and pause pair that PlayerLifecycleObserver calls on a screen's player.
 */
package com.pribelio.kruso.multiplevideoplayer

/** A player a screen can start and stop. */
interface VideoControl {
    fun play()
    fun pause()
}
