/*
 * onCreate inflates the layout and wires Leave to finish. The posted initUIandEvent creates the
 * RtcEngine with the app id from prefs, enables video, mutes local streams for the audience role
 * and joins the channel. Engine events pass through mRtcEventHandler to this class's
 * AGEventHandler methods, which switch to the UI thread before touching views. deInitUIandEvent
 * leaves the channel, destroys the engine and nulls mRtcEngine, which onFirstRemoteVideoDecoded
 * checks.
 */
package com.nordario.common.sip.agoraworker.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordario.common.sip.agoraworker.AGEventHandler;
import com.nordario.doctorapp.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Live video of a channel ("ecHANEL"), such as an ambulance's. With the role "C_Role" 2 (audience)
 * the screen only watches: the local audio and video stay muted.
 */
public class LiveRoomActivity extends BaseActivity implements AGEventHandler {
    /**
     * The role value that turns the screen into a pure watcher; it is also the default when the
     * intent carries no "C_Role".
     */
    private static final int CLIENT_ROLE_AUDIENCE = 2;

    private RtcEngine mRtcEngine;
    private FrameLayout remoteVideo;
    private TextView tvStatus;
    private String channel;

    /**
     * Forwards each engine event unchanged to the same-named method of this activity.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LiveRoomActivity.this.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LiveRoomActivity.this.onUserJoined(uid, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LiveRoomActivity.this.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LiveRoomActivity.this.onUserOffline(uid, reason);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        remoteVideo = (FrameLayout) findViewById(R.id.remote_video_view_container);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        findViewById(R.id.btnLeave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initUIandEvent() {
        channel = getIntent().getStringExtra("ecHANEL");
        tvStatus.setText("Connecting to " + channel);
        // The app id is read from the default prefs under "agoraAppId" and is empty when unset.
        String appId = PreferenceManager.getDefaultSharedPreferences(this).getString("agoraAppId", "");
        mRtcEngine = RtcEngine.create(getBaseContext(), appId, mRtcEventHandler);
        mRtcEngine.enableVideo();
        // A missing "C_Role" counts as audience, so local audio and video are sent only when the
        // caller passes another role.
        if (getIntent().getIntExtra("C_Role", CLIENT_ROLE_AUDIENCE) == CLIENT_ROLE_AUDIENCE) {
            mRtcEngine.muteLocalAudioStream(true);
            mRtcEngine.muteLocalVideoStream(true);
        }
        // No token, no extra info, and uid 0, which asks the engine to assign a uid.
        mRtcEngine.joinChannel(null, channel, "", 0);
    }

    @Override
    protected void deInitUIandEvent() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // destroy is static and releases the single engine instance, so mRtcEngine is nulled
            // to stop any later use.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    @Override
    public void onJoinChannelSuccess(final String channel, int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText("Watching " + channel);
            }
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Log.d("LiveRoom", "user joined " + uid);
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only the first remote video: once the container holds a view, further
                // decoded streams are ignored, and nothing is drawn after the engine is gone.
                if (mRtcEngine == null || remoteVideo.getChildCount() > 0) return;
                SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
                remoteVideo.addView(surface);
                // RENDER_MODE_HIDDEN fills the container and crops the overflow; the canvas is
                // bound to the uid whose video was decoded.
                mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            }
        });
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any remote user leaving clears the video and shows the end message. Because the
                // container is then empty, the next decoded video is shown again.
                remoteVideo.removeAllViews();
                tvStatus.setText("The live stream has ended");
            }
        });
    }
}
