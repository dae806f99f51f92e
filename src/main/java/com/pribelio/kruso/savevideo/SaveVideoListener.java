/*
 * Callbacks the export screen implements: save results and progress come in from
 * SaveVideoViewModel, and close, play and share come from the layout's buttons.
 */
package com.pribelio.kruso.savevideo;

import android.view.View;

/**
 * The save screen as SaveVideoViewModel and the save layouts' buttons see it.
 */
public interface SaveVideoListener {
    void onSaved();

    void onError(String message);

    /** Progress in percent, for example "75.0". */
    void onProgress(String progress);

    void showMessage(String message);

    void onCloseClicked();

    void playVideo();

    void shareVideo(View view);
}
