// Stand-in for NetEase NIM: the future a service call returns; the answer comes at once, on the main thread.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final T result;

    public InvocationFuture(T result) {
        this.result = result;
    }

    /**
     * Always succeeds here; NIM can also call onFailed or onException.
     */
    public void setCallback(final RequestCallback<T> callback) {
        if (callback != null) {
            NIMClient.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }
}
