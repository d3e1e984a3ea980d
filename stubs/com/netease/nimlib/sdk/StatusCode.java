// Stand-in for NetEase NIM: com.netease.nimlib.sdk.StatusCode (online status).
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * Only three of NIM's statuses exist here.
     */
    UNLOGIN, LOGINED, KICKOUT;

    public boolean shouldReLogin() {
        return this == UNLOGIN;
    }
}
