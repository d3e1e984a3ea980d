// Stand-in for NetEase NIM: com.netease.nimlib.sdk.msg.MsgService; a message store in memory. Custom attachments are
// kept as their JSON and read back through the registered parser, as a store on disk would.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    private final List<IMMessage> store = new ArrayList<>();
    private final List<String> attachments = new ArrayList<>();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** Sent to the other side, which only takes it in; the sender's copy is kept as well. */
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        return saveMessageToLocal(msg, false);
    }

    /**
     * notify is ignored here; with true, NIM tells its message observers about the saved message.
     */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        MsgAttachment attachment = msg.getAttachment();
        store.add(msg);
        attachments.add(attachment == null ? null : attachment.toJson(false));
        return new InvocationFuture<>(null);
    }

    /** The stored messages of a session, oldest first, their attachments parsed anew. */
    public List<IMMessage> queryLocalMessages(String sessionId) {
        List<IMMessage> list = new ArrayList<>();
        for (int i = 0; i < store.size(); i++) {
            IMMessage msg = store.get(i);
            if (msg.getSessionId().equals(sessionId)) {
                String json = attachments.get(i);
                list.add(msg.withAttachment(json == null || parser == null ? null : parser.parse(json)));
            }
        }
        return list;
    }
}
