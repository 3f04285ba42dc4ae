// Plain stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player
// API, never on Maven Central; the YouTube player app it drives is not rebuilt): initialize()
// succeeds at once with a player that shows the video's embed page in a WebView.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final WebView web;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // This stub succeeds at once on the calling thread, whereas the real view must reach the
        // YouTube app's service first and can fail; setPlayerStyle also does nothing here.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                web.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }
        }, false);
    }
}
