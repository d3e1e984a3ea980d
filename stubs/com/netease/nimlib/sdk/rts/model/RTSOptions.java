// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.model.RTSOptions.
package com.netease.nimlib.sdk.rts.model;

public class RTSOptions {
    /**
     * These flags are stored but read nowhere, so no call is recorded.
     */
    private boolean recordAudioTun;
    private boolean recordDataTun;

    public RTSOptions setRecordAudioTun(boolean record) {
        recordAudioTun = record;
        return this;
    }

    public RTSOptions setRecordDataTun(boolean record) {
        recordDataTun = record;
        return this;
    }
}
