/*
 * Video view playback listener that keeps the editor presenter passed to its constructor.
 */
package com.pribelio.kruso.editvid;

import com.pribelio.kruso.videolib.media.IjkVideoView;

final class EditorPlaybackListener implements IjkVideoView.PlaybackListener {

    private final EditVidPresenter owner;

    EditorPlaybackListener(EditVidPresenter owner) {
        this.owner = owner;
    }
}
