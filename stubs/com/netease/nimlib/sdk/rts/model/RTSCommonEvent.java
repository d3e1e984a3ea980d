// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.model.RTSCommonEvent (the other side hung up).
package com.netease.nimlib.sdk.rts.model;

public class RTSCommonEvent {
}
