// Stand-in for NetEase NIM: com.netease.nimlib.sdk.auth.AuthServiceObserver; status changes reach observers on the main thread.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * NIM has no such method; its status changes come from its connection, these only from here.
     */
    void setStatus(final StatusCode status) {
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : new ArrayList<>(observers)) {
                    observer.onEvent(status);
                }
            }
        });
    }
}
