// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.model.RTSControlEvent.
package com.netease.nimlib.sdk.rts.model;

public class RTSControlEvent {
    private final String commandInfo;

    public RTSControlEvent(String commandInfo) {
        this.commandInfo = commandInfo;
    }

    public String getCommandInfo() {
        return commandInfo;
    }
}
