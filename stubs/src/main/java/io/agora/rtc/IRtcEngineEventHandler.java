// Plain stand-in for io.agora.rtc.IRtcEngineEventHandler (Agora video engine, a native media
// engine that is not rebuilt; the served 4.x SDK has another API): the engine's callbacks, each
// doing nothing unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** What a call used, reported when the channel is left. */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onLastmileQuality(int quality) {
    }
}
