/*
 * Shows the system screen-capture consent dialog on creation, forwards the answer to
 * ResultDispatcher and finishes. Only an OK result for request code 4242 counts as granted. It is
 * delivered with the request code taken from the launching intent's extra, which defaults to 0.
 * Any other outcome is delivered as a cancellation.
 */
package com.pribelio.kruso.screenrecorder;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

public final class RecordingPermissionActivity
        extends PermissionBaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestScreenCapture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        if (requestCode == 4242 && resultCode == RESULT_OK) {
            ResultDispatcher.getInstance(getApplicationContext())
                    .deliverResult(getIntent().getIntExtra(ResultDispatcher.EXTRA_REQUEST_CODE, 0), resultCode, intentData);
        } else {
            ResultDispatcher.getInstance(getApplicationContext())
                    .deliverCancelled();
        }
        finish();
    }

    protected void requestScreenCapture() {
        MediaProjectionManager mediaProjectionManager =
                ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE));
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 4242);
    }

}
