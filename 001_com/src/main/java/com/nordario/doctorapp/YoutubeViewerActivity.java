/*
 * Plays one YouTube video full screen from the "videoURL" intent extra. onCreate rewrites the URL
 * into watch form, cuts out the video id and then initializes the player view.
 * onInitializationSuccess loads that id, or closes the screen with a message when no id was found.
 * A recoverable initialization error shows the library's dialog, and onActivityResult retries
 * initialization when that dialog returns.
 */
package com.nordario.doctorapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.PlayerStyle;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeViewerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	private static final int RECOVERY_DIALOG_REQUEST = 1;
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
	private YouTubePlayerView youTubeView;
	String videoURL,videoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_youtube_viewer);
		videoURL = getIntent().getStringExtra("videoURL");
		Log.e("videoURL",videoURL);
        try{

            if (videoURL.contains(".com")) {
                String[] data = videoURL.split(".com");
                Log.e("data1",data[0]+" "+data[1]);
                if(data[1].equalsIgnoreCase("https://www.youtube")){
                    Log.e("data2",data[2]);
                   videoURL = data[1] +".com"+ data[2];
                }else {
                    videoURL = data[1];
                }

            }
            Log.e("videoURL",videoURL);
			if (videoURL.contains("https://youtu.be")) {

				String[] youtubeLink = videoURL.toString().trim().split("\\/");
				String https = youtubeLink[0];
				String yotuLink = youtubeLink[2];
				String vcode = youtubeLink[3];
				videoURL = https+"//"+ yotuLink;

				if (videoURL.equalsIgnoreCase("https://youtu.be")) {
					videoURL = "https://www.youtube.com/watch?v=";
				}

				videoURL = videoURL+vcode;
				Log.e("YoutubeLinkchange", videoURL);
			}
        // The video ID is the text after the first "=", up to any further parameter. A URL with
        // no "=" throws here, which leaves videoId null.
        String[] youtubeURL = videoURL.toString().trim().split("\\=");
		// For example, "/watch?v=abc&t=10" gives "abc&t" after the "=" split, and then "abc".
		videoId = youtubeURL[1].split("[&?#]")[0];
        }catch (Exception e){
            Log.e("Exception",e.getMessage());

        }

		youTubeView = (YouTubePlayerView)
		findViewById(R.id.youtube_view);
		youTubeView.initialize(DEVELOPER_KEY, this);
		
	}

	@Override
	public void onInitializationSuccess(Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its current video, so a video is loaded only on a fresh start.
		if (!wasRestored) {
            if (videoId != null && !videoId.isEmpty() && !videoId.equalsIgnoreCase("")) {
                player.loadVideo(videoId);
                player.setPlayerStyle(PlayerStyle.DEFAULT);
            } else {
                Toast.makeText(this,"YouTube link is invalid.", Toast.LENGTH_LONG).show();
                finish();
            }
		}
	}

	@Override
	public void onInitializationFailure(Provider provider,
			YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			String errorMessage = String.format(
					"There was an error initializing the YouTubePlayer", errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retry initialization if user performed a recovery action
			getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
		}
	}

	private Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView)  findViewById(R.id.youtube_view);
	}
}
