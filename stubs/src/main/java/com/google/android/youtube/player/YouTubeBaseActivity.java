// Plain stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player
// API, never on Maven Central; the player is a host app that is not rebuilt): the plain activity
// that hosts a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
