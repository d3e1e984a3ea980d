// Stand-in for NetEase NIM: com.netease.nimlib.sdk.auth.AuthService; log-in is granted at once.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    /**
     * Accepts any token; NIM checks it with its server.
     */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        NIMClient.getService(AuthServiceObserver.class).setStatus(StatusCode.LOGINED);
        return new InvocationFuture<>(info);
    }

    public void logout() {
        NIMClient.getService(AuthServiceObserver.class).setStatus(StatusCode.UNLOGIN);
    }
}
