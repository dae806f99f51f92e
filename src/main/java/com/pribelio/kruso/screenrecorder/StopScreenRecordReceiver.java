/*
 * Stops ScreenRecordService on any broadcast it receives, ignoring action and extras. The
 * recording notification and the stop control send here.
 */
package com.pribelio.kruso.screenrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopScreenRecordReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, ScreenRecordService.class));
    }
}
