/*
 * Pauses every registered VideoControl when an observed lifecycle reaches ON_PAUSE. The list lives
 * in the companion, so all instances share it, and it holds weak references, so registering does
 * not keep a player alive.
 */
package com.pribelio.kruso.multiplevideoplayer

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

/** Pauses the video views when the screen it observes goes to the background. */
class PlayerLifecycleObserver : LifecycleObserver {

    fun observe(lifecycle: Lifecycle) = lifecycle.addObserver(this)

    fun registerPlayer(player: VideoControl) {
        players.add(WeakReference(player))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Drops entries whose players were already collected, then pauses the rest.
        players.removeAll { it.get() == null }
        players.forEach { it.get()?.pause() }
    }

    companion object {
        private val players = ArrayList<WeakReference<VideoControl>>()
        private val instance = PlayerLifecycleObserver()

        fun getInstance() = instance
    }
}
