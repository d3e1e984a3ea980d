// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.model.RTSData (the session a call opened).
package com.netease.nimlib.sdk.rts.model;

public class RTSData {
    private final String localSessionId;

    public RTSData(String localSessionId) {
        this.localSessionId = localSessionId;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }
}
