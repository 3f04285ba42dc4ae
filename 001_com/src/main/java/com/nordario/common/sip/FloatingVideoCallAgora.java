/*
 * Runs a video call in a service that draws its own overlay window, with no activity.
 * onStartCommand reads the user, receiver and consult ids from the intent, registers connectivity,
 * bandwidth and phone-state listeners, adds a full-screen overlay, and creates and joins an Agora
 * channel unless the static isRoomConnected flag shows the room is already joined. Engine
 * callbacks and the timer run off the main thread and post UI work through runOnUiThread to the
 * handler made in onStartCommand. The overlay switches between a large layout from loadMaxView and
 * a compact one from loadMinView, and screenmode, maxView and minView record which is attached so
 * a repeated start and onDestroy can remove it. A one-second timer draws call time from the
 * stopwatch and a signal icon from netSpeed, and stopSelf from the hang-up buttons, a remote user
 * going offline, leaving the channel or a long network outage leads to teardown in onDestroy.
 */
package com.nordario.common.sip;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.CheckNetwork;
import com.nordario.doctorapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloatingVideoCallAgora extends Service {
    public static final String TAG = FloatingVideoCallAgora.class.getCanonicalName();
    /**
     * Remote uid of the first decoded remote video, or -1 until onFirstRemoteVideoDecoded sets it;
     * loadMaxView and loadMinView test it to decide whether to rebind remote video into their new
     * containers.
     */
    int uId = -1;
    /**
     * Size of the windowed overlay, computed once per start from the display; height also tells
     * btnMax whether the large view is currently windowed.
     */
    int width = 0;
    int height = 0;
    /**
     * screenmode only ever takes minEnabled (0) or maxEnabled (2); it starts at 0, so on the first
     * start the removal check at the window setup looks at minView, which is still null, and
     * removes nothing.
     */
    int minEnabled = 0;
    int maxEnabled = 2;
    int screenmode = 0;
    AudioManager mAudioManager;
    private SeekBar seekbar;
    WindowManager.LayoutParams parameters;
    FrameLayout mViewLocalVideoPreview, mViewRemoteVideoPreview;
    android.os.Handler handler;
    StopWatch stopWatch;

    private ImageView ivSignal;
    BroadcastReceiver mBroadcastReceiver, mBroadcast;
    private RtcEngine mRtcEngine;
    boolean isMute;
    CircleImageView btnMute;
    TelephonyManager telephonyManager;
    PhoneStateListener listener;
    TextView tvHold;
    Timer timer;
    String userId, receiver, consultId;
    WindowManager wm;
    View maxView, minView;
    private TextView tvOut;
    private View mViewInCallVideo;
    /**
     * Codes stored in netSpeed and matched in the timer's switch; the numbers are labels and do
     * not rise with quality. Because netSpeed starts at 0, which is poor, the icon shows signal1
     * until the first bandwidth callback.
     */
    private static final int poor = 0;
    private static final int excellent = 1;
    private static final int good = 2;
    private static final int unknown = 3;
    private static final int moderate = 4;
    private static int netSpeed = 0;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    /**
     * These fields are static, so they are shared by every instance of this service in the
     * process; isRoomConnected is set only on a successful first join and cleared only in
     * onLeaveChannel.
     */
    private static ConnectionChangedListener connectionListener;
    private static ConnectionClassManager mConnectionClassManager;
    private static DeviceBandwidthSampler mDeviceBandwidthSampler;
    private static boolean isRoomConnected = false;
    /**
     * Agora calls these methods on its own thread, so each view change is posted through
     * runOnUiThread rather than done directly.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            // The uid is stored before binding so that a view inflated later (max or min) can
            // rebind the same remote stream.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uId = uid;
                    setupRemoteVideo(uid);
                }
            });
        }

        // Any remote user going offline ends the whole service; the toast is posted to the UI
        // handler while stopSelf is called directly from the callback.
        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FloatingVideoCallAgora.this, "Call disconnected by Patient", Toast.LENGTH_LONG).show();
                }
            });
            stopSelf();
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
            Log.d("quality", "" + quality);

        }

        // On the first successful join, sends a "videocallstart" notification to the receiver with
        // a JSON body holding receiverId, consultId and senderId; the static flag keeps a later
        // rejoin from sending it again.
        @Override
        public void onJoinChannelSuccess(final String channel, int uid, int elapsed) {
            JSONObject jsonObject = new JSONObject();
            Log.d(TAG, isRoomConnected + channel + "/" + uid + "/" + elapsed);
            try {
                if (!isRoomConnected) {

                    jsonObject.put("receiverId", receiver);
                    jsonObject.put("consultId", consultId);
                    jsonObject.put("senderId", userId);
                    // Long.parseLong throws on a null or non-numeric id; the catch below then
                    // skips the line that sets isRoomConnected, so the flag stays false.
                    sendNotification(Long.parseLong(userId), Long.parseLong(receiver), jsonObject.toString(), "videocallstart");
                }
                isRoomConnected = true;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Clearing the static flag here is what lets the next onStartCommand create and join a
        // fresh engine.
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Log.d(TAG, "" + isRoomConnected);
            isRoomConnected = false;

            stopSelf();
        }

        // The stopwatch starts when the other party joins, not when this side joins, so the
        // displayed time counts from that moment.
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Log.e("onuserJoined", uid + "");
            // Clearing the animation stops the blinking of tvOut set up in loadMaxView.
            stopWatch.start();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tvOut.clearAnimation();
                }
            });
            // If the joining uid equals this user's own numeric id, the service stops;
            // Integer.parseInt throws here on a non-numeric userId.
            if (uid == Integer.parseInt(userId)) {
                stopSelf();
            }
        }

        // tvHold is shown while the remote side has muted its video and hidden again once it
        // resumes.
        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            super.onUserMuteVideo(uid, muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (muted) {
                        Log.e("mutedVid", muted + "");
                        // This callback posts its tvHold change to the UI handler, like the other
                        // callbacks here.
                        tvHold.setVisibility(View.VISIBLE);
                    } else tvHold.setVisibility(View.GONE);
                }
            });
        }
    };
    /**
     * Audio focus changes are only logged; no state changes with focus.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.e("focus gain", "true.........");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("focus loss", "true.........");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e("focus loss transient", "true.........");
                    break;

                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    Log.e("focus gain transient", "true.........");
                    break;

            }

        }

    };

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With the sticky result returned by super.onStartCommand, the system may restart the
        // service with a null intent; it then stops at once, before stopWatch is created, which
        // makes onDestroy return early.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        userId = intent.getStringExtra("userId");
        receiver = intent.getStringExtra("receiver");
        consultId = intent.getStringExtra("consultId");
        // Created on the main thread, since onStartCommand runs there; runOnUiThread posts to it,
        // so it must exist before the engine or timer can raise callbacks.
        handler = new android.os.Handler();
        stopWatch = new StopWatch();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // A repeated start unregisters the previous receiver before creating a new one, so only
        // one connectivity receiver is registered at a time.
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Log.e(TAG, "onReceive()");

                String action = intent.getAction();
                Log.e("Print action", action);
                if (action == null) {
                    return;
                }
                // When the network returns, every pending disconnect runnable is cleared; when it
                // drops, a stop is scheduled 15000 ms later. Example: a drop at 0 s with a return
                // at 10 s cancels the stop; no return by 15 s stops the service and shows the
                // toast.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (CheckNetwork.isInternetAvailable(FloatingVideoCallAgora.this)) {
                        mHandler.removeCallbacksAndMessages(null);
                    } else {
                        mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            stopSelf();
                            Toast.makeText(context, "Disconnected", Toast.LENGTH_SHORT).show();
                        }
                    }, 15000);
                    }


                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadcastReceiver, filter);


        // The bandwidth manager and sampler are library singletons; sampling started here is
        // stopped and the listener removed in onDestroy.
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
        connectionListener = new ConnectionChangedListener();
        mConnectionClassManager.register(connectionListener);

        mDeviceBandwidthSampler.startSampling();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Requests full audio focus on the voice-call stream for the length of the call.
        mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);

        // The previous phone-state listener is detached before a new one replaces it on a repeated
        // start.
        if (listener != null)
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        // A cellular call ringing or off-hook mutes every local and remote audio and video stream;
        // returning to idle unmutes them all. The mute icon follows the same mapping as the mute
        // button: ic_mic_off when isMute is false, ic_mic_on when it is true.
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // On idle with no engine yet, the engine is created and the channel joined
                        // before the unmute calls use it.
                        if (mRtcEngine == null)
                            initAgoraEngineAndJoinChannel();
                        mRtcEngine.muteAllRemoteVideoStreams(false);
                        mRtcEngine.muteAllRemoteAudioStreams(false);
                        mRtcEngine.muteLocalVideoStream(false);
                        mRtcEngine.muteLocalAudioStream(false);
                        btnMute.setImageResource(R.drawable.ic_mic_off_24dp);
                        isMute = false;
                        Log.e("call state", "Idle");
                        break;


                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        mRtcEngine.muteAllRemoteVideoStreams(true);
                        mRtcEngine.muteAllRemoteAudioStreams(true);
                        mRtcEngine.muteLocalVideoStream(true);
                        mRtcEngine.muteLocalAudioStream(true);
                        btnMute.setImageResource(R.drawable.ic_mic_on_24dp);
                        isMute = true;
                        Log.e("call state", "offhook");

                        break;


                    case TelephonyManager.CALL_STATE_RINGING:
                        mRtcEngine.muteAllRemoteVideoStreams(true);
                        mRtcEngine.muteAllRemoteAudioStreams(true);
                        mRtcEngine.muteLocalVideoStream(true);
                        mRtcEngine.muteLocalAudioStream(true);
                        btnMute.setImageResource(R.drawable.ic_mic_on_24dp);
                        isMute = true;
                        Log.e("call state", "Ringing");
                        break;

                    default:
                        break;
                }


            }
        };
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);



        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);




        // Windowed size is derived from the display. Example: a 1080×1920 display gives w = 720
        // and h = 1129.41, stored as height 1129.
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        double h = size.y / 1.7;
        int w = (int) (size.x / 1.5);

        try {
            width = w;
            height = (int) h;
        }
        catch (ClassCastException e) {
            Log.e("exception", e.getMessage());
        }
        catch (NullPointerException e) {
            Log.e("exception", e.getMessage());
        }
        // API 26 and later require TYPE_APPLICATION_OVERLAY for an app overlay, while older
        // releases use TYPE_SYSTEM_ERROR; FLAG_NOT_FOCUSABLE keeps key focus with the window
        // behind, and the other flags let it show over the lock screen and turn the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
        else {
            parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
        }

        parameters.x = 0;
        parameters.y = 0;
        // Removes whichever view an earlier start left attached, so a repeated start does not
        // stack two overlays.
        if (screenmode == maxEnabled && maxView != null)
            wm.removeView(maxView);
        else if (screenmode == minEnabled && minView != null)
            wm.removeView(minView);
        screenmode = maxEnabled;
        // The view must be added before the engine is set up below, because loadMaxView assigns
        // mViewLocalVideoPreview, which setupLocalVideo then fills.
        wm.addView(loadMaxView(), parameters);
        // Because the flag is static, a repeated onStartCommand while still connected replaces the
        // window but does not create or join a new engine.
        if (!isRoomConnected) {
            initAgoraEngineAndJoinChannel();
        }
        // Runs every second after a one-second delay on the Timer's thread, posting the clock and
        // signal icon updates to the UI handler.
        TimerTask hourlyTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Elapsed milliseconds are formatted as a time in GMT so the local zone
                        // offset does not shift the minutes. Example: 75000 ms shows "01:15".
                        Date date = new Date(stopWatch.getElapsedTime());
                        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String day = formatter.format(date);
                        tvOut.setText(day);
                        // Maps the netSpeed code written by ConnectionChangedListener to one of
                        // five signal drawables.
                        switch (netSpeed) {
                            case poor: {
                                ivSignal.setImageResource(R.drawable.signal1);
                                break;
                            }
                            case moderate: {
                                ivSignal.setImageResource(R.drawable.signal3);
                                break;
                            }
                            case good: {
                                ivSignal.setImageResource(R.drawable.signal4);
                                break;
                            }
                            case excellent: {
                                ivSignal.setImageResource(R.drawable.signal5);
                                break;
                            }
                            case unknown: {
                                ivSignal.setImageResource(R.drawable.signal0);

                                break;
                            }

                        }
                    }


                });
            }
        };
        // Cancelling the old timer keeps a repeated start from running two ticking tasks.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(hourlyTask, 1000L, 1000L);
        // The inherited result asks the system to restart the service if it is killed, which is
        // why a null intent is handled at the top.
        return super.onStartCommand(intent, flags, startId);

    }

    //max
    @SuppressLint({"WrongViewCast", "InflateParams", "ClickableViewAccessibility"})
    private View loadMaxView() {
        // Inflates the large layout and reassigns both preview containers, so later
        // setupLocalVideo and setupRemoteVideo calls target this new view. It then wires mute,
        // hang-up, volume, camera, drag and resize controls and records the view as maxView.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mViewInCallVideo = inflater.inflate(R.layout.view_call_incall_video, null);
        mViewLocalVideoPreview = mViewInCallVideo.findViewById(R.id.view_call_incall_video_FrameLayout_local_video);
        mViewRemoteVideoPreview = mViewInCallVideo.findViewById(R.id.view_call_incall_video_FrameLayout_remote_video);
        ImageView btnCancel = mViewInCallVideo.findViewById(R.id.imgbtn_video_hangup1);
        ImageView btnFlipCamera = mViewInCallVideo.findViewById(R.id.switch_camera1);
        btnMute = mViewInCallVideo.findViewById(R.id.btnMute);
        ImageView btnMax = mViewInCallVideo.findViewById(R.id.maximize1);

        ivSignal = mViewInCallVideo.findViewById(R.id.iv_signal);
        final TextView tvVol = mViewInCallVideo.findViewById(R.id.tvVol);
        tvOut = mViewInCallVideo.findViewById(R.id.tvOutgoing);
        seekbar = mViewInCallVideo.findViewById(R.id.seekBar1);
        final LinearLayout llContainerseek = mViewInCallVideo.findViewById(R.id.llvseek);
        tvHold = mViewInCallVideo.findViewById(R.id.tvHold);
        tvHold.setSelected(true);
        // tvOut fades from fully visible to invisible over 1 s and back, repeating until
        // onUserJoined clears the animation.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000); //You can manage the time of the blink with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        tvOut.setAnimation(anim);

        // The icon is set from isMute because a rebuilt view must reflect a mute state set before
        // it was inflated.
        if(!isMute){
            btnMute.setImageResource(R.drawable.ic_mic_off_24dp);

        }
        else
        {
            btnMute.setImageResource(R.drawable.ic_mic_on_24dp);
        }
        // Toggles only the local microphone; video and remote streams are left as they are.
        // mRtcEngine must already exist when the button is tapped.
        btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMute) {
                    mRtcEngine.muteLocalAudioStream(false);
                    btnMute.setImageResource(R.drawable.ic_mic_off_24dp);
                    isMute = false;
                } else {
                    mRtcEngine.muteLocalAudioStream(true);
                    btnMute.setImageResource(R.drawable.ic_mic_on_24dp);
                    isMute = true;
                }

            }
        });
        // Rebinds video only once a remote user is known; on the very first start uId is -1 and
        // the local video is bound instead by initAgoraEngineAndJoinChannel.
        if (uId != -1) {
            setupRemoteVideo(uId);
            setupLocalVideo();
        }
        /**
         * On click listener for the hang-up button, we stop the service*/

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        // Sets the seek bar range and position from the voice-call stream before its listener is
        // attached.
        initControls(tvVol);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                {

                    // Because the bar's maximum is the stream's maximum index, progress maps
                    // directly to a volume index; flag 0 shows no system volume UI.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);

                    tvVol.setText("Vol- " + progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnFlipCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRtcEngine.switchCamera();
            }
        });
        /**
         * On touch listener, to move the widget around the screen. */
        mViewRemoteVideoPreview.setOnTouchListener(new View.OnTouchListener() {
            WindowManager.LayoutParams updatedParameters;
            double x, y, pressedX, pressedY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drags the overlay. On DOWN the window origin and raw touch point are saved, and
                // each MOVE sets origin plus finger offset. Example: origin (0,0), press at
                // (300,500), move to (340,470) gives x = 40, y = -30. updatedParameters refers to
                // the same object as parameters, so the new position carries over into the next
                // drag.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updatedParameters = parameters;

                        x = parameters.x;
                        y = parameters.y;
                        pressedX = event.getRawX();
                        pressedY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // MOVE falls into the default case, which only breaks; returning true
                        // consumes every event so the drag keeps receiving them.
                        updatedParameters.x = (int) (x + (event.getRawX() - pressedX));
                        updatedParameters.y = (int) (y + (event.getRawY() - pressedY));
                        wm.updateViewLayout(mViewInCallVideo, updatedParameters);
                    default:
                        break;
                }
                return true;
            }
        });

        btnMax.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongViewCast")
            @Override
            public void onClick(View v) {
                // The resize button cycles states: full-screen height switches to the windowed
                // width×height and hides the volume bar and signal icon, while windowed height
                // swaps to the compact view. Example: full → tap → 720×1129 window → tap → compact
                // view.
                if ((mViewInCallVideo.getLayoutParams()).height == ViewGroup.LayoutParams.MATCH_PARENT) {

                    llContainerseek.setVisibility(View.GONE);
                    ivSignal.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        parameters = new WindowManager.LayoutParams(width, height,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
                    else {
                        parameters = new WindowManager.LayoutParams(width, height,
                                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
                    }
                    parameters.x = 0;
                    parameters.y = 0;
                    wm.updateViewLayout(mViewInCallVideo, parameters);
                    screenmode = maxEnabled;
                } else if ((mViewInCallVideo.getLayoutParams()).height == (height)) {
                    // The compact view is added with WRAP_CONTENT so its size comes from its own
                    // layout.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
                    else {
                        parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
                    }
                    parameters.x = 0;
                    parameters.y = 0;
                    // The large view is removed before the compact view is added, so only one
                    // overlay is attached at a time.
                    wm.removeView(mViewInCallVideo);
                    wm.addView(loadMinView(), parameters);
                    screenmode = minEnabled;
                }
            }
        });
        // Recorded so onDestroy and a repeated start can remove this view later.
        maxView = mViewInCallVideo;
        return maxView;
    }

    //min
    private View loadMinView() {
        // Inflates the compact layout and reassigns both preview containers to it, so the engine's
        // surfaces are rebuilt inside this view.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.minmax_window, null);
        mViewLocalVideoPreview = view.findViewById(R.id.view_call_incall_video_FrameLayout_local_video);
        mViewRemoteVideoPreview = view.findViewById(R.id.view_call_incall_video_FrameLayout_remote_video);

        final ImageView btnCancel = view.findViewById(R.id.imgbtn_video_hangup1_top);
        ImageView btnFlipCamera = view.findViewById(R.id.switch_camera1_top);
        ImageView btnMax = view.findViewById(R.id.maximize1_top);
        LinearLayout llContainerTop = view.findViewById(R.id.llContainerTop);

        // The min view always rebinds the local surface into its new container, and the remote
        // one once a remote uid is known.
        if (uId != -1)
            setupRemoteVideo(uId);
        setupLocalVideo();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        btnFlipCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRtcEngine.switchCamera();
            }
        });


        // Drag is handled on the top bar with the same offset math as the large view, but it
        // updates this compact view's layout.
        llContainerTop.setOnTouchListener(new View.OnTouchListener() {
            WindowManager.LayoutParams updatedParameters;
            double x, y, pressedX, pressedY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updatedParameters = parameters;

                        x = parameters.x;
                        y = parameters.y;
                        pressedX = event.getRawX();
                        pressedY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updatedParameters.x = (int) (x + (event.getRawX() - pressedX));
                        updatedParameters.y = (int) (y + (event.getRawY() - pressedY));
                        wm.updateViewLayout(view, updatedParameters);
                    default:
                        break;
                }
                return true;
            }
        });

        // Returns to full screen by removing the compact view and building a new large view, which
        // rebinds video if a remote uid is known.
        btnMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
                else {
                    parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);
                }
                parameters.x = 0;
                parameters.y = 0;
                wm.removeView(view);
                wm.addView(loadMaxView(), parameters);
                screenmode = maxEnabled;
            }
        });
        minView = view;
        return minView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // A null stopWatch means onStartCommand stopped before setting anything up, so there is
        // nothing to release.
        if (stopWatch == null)
            return;
        stopWatch.stop();
        // Stops phone-state callbacks so a later cellular call no longer touches the engine after
        // teardown.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }

        if (mRtcEngine != null)
            leaveChannel();
        if (mBroadcast != null)
            unregisterReceiver(mBroadcast);
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
        mDeviceBandwidthSampler.stopSampling();
        mConnectionClassManager.remove(connectionListener);
        // Removes whichever overlay is attached, according to screenmode.
        if (screenmode == maxEnabled) {
            wm.removeView(maxView);
        } else if (screenmode == minEnabled) {
            wm.removeView(minView);
        }
        if (timer != null)
            timer.cancel();
        // leaveChannel runs earlier in this method, so the channel is left before the engine is
        // destroyed.
        RtcEngine.destroy();
        handler.removeCallbacksAndMessages(null);

    }

    private void initControls(TextView textView) {
        try {
            // Any failure reading volumes is printed and leaves the bar at its defaults.
            seekbar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
            seekbar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
            textView.setText("Vol- " + mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void runOnUiThread(Runnable runnable) {
        // Posts to the handler created in onStartCommand; it is null until that method has run.
        final android.os.Handler uiHandler = handler;
        uiHandler.post(runnable);
    }

    private void initializeAgoraEngine() {
        try {
            // The app id comes from default shared preferences, with an empty string when the key
            // is missing.
            String appId = PreferenceManager.getDefaultSharedPreferences(FloatingVideoCallAgora.this).getString("agoraAppId", "");
            Log.d("agoraAppId", appId + "");
            mRtcEngine = RtcEngine.create(getBaseContext(), appId, mRtcEventHandler);
        } catch (Exception e) {
            Log.e("MPAndroidChart", Log.getStackTraceString(e));

            // A creation failure is rethrown unchecked, so the service crashes instead of carrying
            // on with a null engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        // Video is enabled and set to 640×480 at 15 fps with adaptive orientation before joining.
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
    }

    private void setupLocalVideo() {
        // The local surface is set to draw over the remote surface, and is bound to this user's
        // numeric id.
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        surface.setZOrderMediaOverlay(true);
        mViewLocalVideoPreview.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(userId)));
    }

    private void joinChannel() {
        if (consultId != null) {
            // The channel name is a stored prefix plus consultId, e.g. prefix "abc" with consultId
            // "42" gives "abc42"; with a null consultId no join happens, so onJoinChannelSuccess
            // never fires.
            String channelNameFisrtPart = PreferenceManager.getDefaultSharedPreferences(FloatingVideoCallAgora.this).getString("paymentIdName", "");
            Log.d("channelName", channelNameFisrtPart + consultId);
            mRtcEngine.joinChannel(null, channelNameFisrtPart + consultId, "Extra Optional Data", Integer.parseInt(userId));
        }
    }

    private void setupRemoteVideo(int uid) {
        // Only one remote surface per container: a container that already has a child is left as
        // it is, while a freshly inflated view starts empty and gets a new surface.
        int childCount = mViewRemoteVideoPreview.getChildCount();
        if (childCount >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        mViewRemoteVideoPreview.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The surface is tagged with the uid it renders.
        surface.setTag(uid);
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    private void initAgoraEngineAndJoinChannel() {
        // Order matters: the engine must exist before the profile, local canvas and join calls
        // that use it.
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        joinChannel();
    }

    private void sendNotification(long senderId, long receiverId, String value, String notificationType) {
        // Builds a notification request to the API, with "patient" as the last argument, that the
        // call start is announced with.
        Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).sendNotifForConfrence(senderId, receiverId, value, notificationType, "patient");

        // The request line, headers and body are copied into a buffer only for logging; reading
        // the body this way does not send the request.
        Request request = call.request();
        try {
            Buffer buffer = new Buffer();
            String url = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                url = url + "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", url);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sent asynchronously; a success body is logged, and a failure is logged and shown as a
        // toast.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-success response has a null body, which this call checks first.
                    if (response.body() != null)
                        Log.d(TAG, response.body().string());


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                //log error here since request failed
                Toast.makeText(JiyoApplication.getContext(), "Unable to proceed.Please try again.", Toast.LENGTH_LONG).show();
            }
        });

    }

    ///connection
    private class ConnectionChangedListener
            implements ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            mConnectionClass = bandwidthState;
            // Maps the library's quality name to a netSpeed code that the timer reads on its next
            // tick; any other name leaves netSpeed unchanged.
            switch (mConnectionClass.toString()) {
                case "POOR":
                    netSpeed = poor;
                    break;
                case "MODERATE":
                    netSpeed = moderate;
                    break;
                case "GOOD":
                    netSpeed = good;
                    break;
                case "EXCELLENT":
                    netSpeed = excellent;
                    break;
                case "UNKNOWN":
                    netSpeed = unknown;
                    break;
                default:
                    break;

            }
        }

    }
    // This handler will be used to produce a delay for avoiding sudden loss of internet connection

    final Handler mHandler = new Handler();
}
