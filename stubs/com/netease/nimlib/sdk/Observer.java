// Stand-in for NetEase NIM: com.netease.nimlib.sdk.Observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
