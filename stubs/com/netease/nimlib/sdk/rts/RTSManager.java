// Stand-in for NetEase NIM: com.netease.nimlib.sdk.rts.RTSManager. The other side of a whiteboard call is here: it
// accepts every call at once, and what is sent through a session's data tunnel comes back through its data observers.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTimeOutEvent;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCalleeAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;
import com.netease.nimlib.sdk.rts.model.RTSControlEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RTSManager {
    private static final RTSManager instance = new RTSManager();
    private final Map<String, List<Object>> observers = new HashMap<>();
    private final Set<String> openSessions = new HashSet<>();
    private int sessionCount;

    public static RTSManager getInstance() {
        return instance;
    }

    /**
     * options and notifyOption are ignored: the callee always agrees at once, nothing is recorded,
     * and the audio tunnel carries no sound.
     */
    public String start(String account, final List<RTSTunnelType> types, RTSOptions options,
                        RTSNotifyOption notifyOption, final RTSCallback<RTSData> callback) {
        final String sessionId = "rts-" + (++sessionCount);
        openSessions.add(sessionId);
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new RTSData(sessionId));
                deliver("ack", sessionId, new RTSCalleeAckEvent(RTSEventType.CALLEE_ACK_AGREE, true));
                // State observers get only onChannelEstablished, once per requested tunnel; this
                // stub never calls onConnectResult, onUserJoin, onUserLeave or the error
                // callbacks.
                for (Object observer : list("state", sessionId)) {
                    for (RTSTunnelType type : types) {
                        ((RTSChannelStateObserver) observer).onChannelEstablished(sessionId, type);
                    }
                }
            }
        });
        return sessionId;
    }

    /** The other side sends the same bytes back. */
    public boolean sendData(RTSTunData data) {
        final String sessionId = data.getSessionId();
        if (!openSessions.contains(sessionId)) {
            return false;
        }
        final RTSTunData back = new RTSTunData(sessionId, data.getAccount(), data.getData(), data.getLength());
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                deliver("data", sessionId, back);
            }
        });
        return true;
    }

    /**
     * The command goes nowhere and success is always reported, even for a closed session; no
     * control, hang-up or timeout notification is ever delivered by this stub.
     */
    public void sendControlCommand(String sessionId, String command, RTSCallback<Void> callback) {
        answer(callback);
    }

    public void close(String sessionId, RTSCallback<Void> callback) {
        openSessions.remove(sessionId);
        answer(callback);
    }

    /** No sound is carried here, so there is no microphone or speaker to switch. */
    public void setMute(String sessionId, boolean mute) {
    }

    public void setSpeaker(String sessionId, boolean speaker) {
    }

    public void observeCalleeAckNotification(String sessionId, Observer<RTSCalleeAckEvent> observer, boolean register) {
        observe("ack", sessionId, observer, register);
    }

    public void observeHangUpNotification(String sessionId, Observer<RTSCommonEvent> observer, boolean register) {
        observe("hangup", sessionId, observer, register);
    }

    public void observeControlNotification(String sessionId, Observer<RTSControlEvent> observer, boolean register) {
        observe("control", sessionId, observer, register);
    }

    public void observeTimeoutNotification(String sessionId, Observer<RTSTimeOutEvent> observer, boolean register) {
        observe("timeout", sessionId, observer, register);
    }

    public void observeChannelState(String sessionId, RTSChannelStateObserver observer, boolean register) {
        observe("state", sessionId, observer, register);
    }

    public void observeReceiveData(String sessionId, Observer<RTSTunData> observer, boolean register) {
        observe("data", sessionId, observer, register);
    }

    private void answer(final RTSCallback<Void> callback) {
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    private void observe(String kind, String sessionId, Object observer, boolean register) {
        String key = kind + ":" + sessionId;
        if (!observers.containsKey(key)) {
            observers.put(key, new ArrayList<>());
        }
        if (register) {
            observers.get(key).add(observer);
        } else {
            observers.get(key).remove(observer);
        }
    }

    private List<Object> list(String kind, String sessionId) {
        List<Object> list = observers.get(kind + ":" + sessionId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @SuppressWarnings("unchecked")
    private void deliver(String kind, String sessionId, Object event) {
        for (Object observer : list(kind, sessionId)) {
            ((Observer<Object>) observer).onEvent(event);
        }
    }
}
