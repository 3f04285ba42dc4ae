/*
 * Builds its whole screen from one VideoView with a MediaController anchored to it, starts
 * playback at once in onCreate, and pauses it when the activity leaves the foreground.
 */
package com.nordario.videoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the intent's data URI with the platform player and its controls. Extra
 * "content_type" (the caller's stream type) is only logged: the platform player picks the format
 * from the stream.
 */
public class PlayerActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        Log.e("PlayerActivity", getIntent().getData() + " content_type " + getIntent().getIntExtra("content_type", -1));
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Without a data URI nothing is set, so the screen shows only the empty view and its
        // controller.
        if (getIntent().getData() != null) {
            videoView.setVideoURI(getIntent().getData());
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No onResume exists here, so playback stays paused after the activity returns until the
        // user presses play.
        videoView.pause();
    }
}
