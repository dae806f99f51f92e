/*
 * Helpers for holding several ReentrantLocks around an action and for telling whether the caller
 * runs on the main thread.
 */
package com.pribelio.kruso.multiplevideoplayer.util;

import android.os.Looper;

import java.util.concurrent.locks.ReentrantLock;

public final class LockUtil {
    private LockUtil() {
    }

    /** Runs the action holding every lock, taken in order and given back in reverse. */
    public static void runLocked(Runnable action, ReentrantLock... locks) {
        // Locks are taken in argument order, so callers must pass locks they share in the same
        // order.
        for (ReentrantLock lock : locks) {
            lock.lock();
        }
        try {
            action.run();
        } finally {
            for (int i = locks.length - 1; i >= 0; i--) {
                locks[i].unlock();
            }
        }
    }

    public static void lock(ReentrantLock lock) {
        lock.lock();
    }

    public static void unlock(ReentrantLock lock) {
        lock.unlock();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
