// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.RTSCallback.
package com.netease.nimlib.sdk.rts;

public interface RTSCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
