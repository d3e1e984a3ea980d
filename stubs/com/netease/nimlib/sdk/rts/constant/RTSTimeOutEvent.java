// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.constant.RTSTimeOutEvent.
package com.netease.nimlib.sdk.rts.constant;

public enum RTSTimeOutEvent {
    OUTGOING_TIMEOUT
}
