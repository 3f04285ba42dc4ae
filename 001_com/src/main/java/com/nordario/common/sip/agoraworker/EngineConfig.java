/*
 * Public mutable channel, profile, role and uid; reset clears only mChannel.
 */
package com.nordario.common.sip.agoraworker;

public class EngineConfig {

    public String mChannel;
    public int mVideoProfile;
    public int mClientRole;
    public int mUid;

    public void reset() {
        mChannel = null;
    }

    EngineConfig() {
    }
}
