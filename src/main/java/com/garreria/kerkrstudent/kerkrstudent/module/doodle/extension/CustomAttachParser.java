package com.garreria.kerkrstudent.kerkrstudent.module.doodle.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息的解析器。
 * 开发者需要实现 {@link MsgAttachment} 类， 然后在 {@link #parse(String)} 方法中解析自定义消息，并还原成 {@link MsgAttachment}.
 * SDK会接收服务器下发的自定义消息，并回调给 parse 方法，开发者将自定义消息解析成 自定义消息类后 在方法中返回。这样你就相当于获得了自定义消息类
 * <p>
 */
public class CustomAttachParser implements MsgAttachmentParser {
    /**
     * Returns the content unchanged, so the subclass payload is sent as-is with no envelope.
     */
    public static String packData(String content) {
        return content;
    }

    // 解析附件，存入自定义附件类中
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // Every payload is read as an RTSAttachment; if fromJson throws, the partly filled
        // instance is still returned.
        try {
                attachment = new RTSAttachment();
                attachment.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }
}
