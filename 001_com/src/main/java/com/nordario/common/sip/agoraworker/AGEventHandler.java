/*
 * Callbacks for remote video decoding, joining a channel, and remote users joining or leaving.
 */
package com.nordario.common.sip.agoraworker;

public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);
}
