package com.pribelio.kruso.camera;

import android.os.Handler;

/** Small helpers of the camera views. */
public final class CommonUtils {
    public static final CommonUtils instance = new CommonUtils();

    private CommonUtils() {
    }

    /** Posts message what, with arg as its arg1, to the handler. */
    public void sendMessageToHandler(Handler handler, int what, int arg) {
        handler.sendMessage(handler.obtainMessage(what, arg, 0));
    }
}
