/*
 * Sets up a VideoView with a MediaController for pause and seek, points it at the path in the
 * "VideoPath" extra and starts playback as soon as the screen is created.
 */
package com.raldebex.iseries1.ui.videoPlayer;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;

/**
 * Plays the video file named by the "VideoPath" extra.
 */
public class VideoPlayer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The controller attaches to the VideoView that setMediaController is called on.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("VideoPath"));
        videoView.start();
    }
}
