// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.constant.RTSTunnelType.
package com.netease.nimlib.sdk.rts.constant;

public enum RTSTunnelType {
    AUDIO, DATA
}
