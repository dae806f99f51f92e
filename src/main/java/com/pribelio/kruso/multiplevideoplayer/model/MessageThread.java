/*
 * A HandlerThread whose messages, each posted with a what code and a delay, go to one callback on
 * that thread.
 */
package com.pribelio.kruso.multiplevideoplayer.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/** A thread of its own that hands the messages posted to it to a callback. */
public class MessageThread extends HandlerThread {

    public interface MessageCallback {
        void handleMessage(Message message);
    }

    private final MessageCallback callback;
    private Handler handler;

    public MessageThread(String name, MessageCallback callback) {
        super(name);
        this.callback = callback;
    }

    public void postMessage(int what, long delayMs) {
        // The handler is built on the first post from the thread's looper, so start() must have
        // run before then; later posts reuse it.
        if (handler == null) {
            handler = new Handler(getLooper(), message -> {
                callback.handleMessage(message);
                return true;
            });
        }
        handler.sendEmptyMessageDelayed(what, delayMs);
    }

    public void clearMessages() {
        if (handler != null) {
            // A null token removes every pending message; before the first post there is nothing
            // to clear.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
