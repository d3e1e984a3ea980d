// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.model.RTSNotifyOption.
package com.netease.nimlib.sdk.rts.model;

public class RTSNotifyOption {
    public String apnsContent;
    public String extendMessage;
}
