// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.constant.RTSEventType.
package com.netease.nimlib.sdk.rts.constant;

public enum RTSEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT
}
