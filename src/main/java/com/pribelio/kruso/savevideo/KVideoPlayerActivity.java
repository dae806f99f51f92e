/*
 * Plays a single video file full screen: a VideoView built in code is the whole layout, given a
 * MediaController and the path from EXTRA_VIDEO_PATH, then started at once.
 */
package com.pribelio.kruso.savevideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays one video file, named by the extra "video_path_extra", with the platform's controls.
 */
public class KVideoPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO_PATH = "video_path_extra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_VIDEO_PATH));
        // Calling start() right after setVideoPath is allowed, because playback begins once the
        // file is prepared.
        videoView.start();
    }
}
