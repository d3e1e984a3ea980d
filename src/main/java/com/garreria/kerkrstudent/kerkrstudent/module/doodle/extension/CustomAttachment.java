/*
 * Base for message attachments stored as plain text: toJson sends packData's output through
 * CustomAttachParser.packData, and fromJson passes input to the subclass's parseData.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息类，开发者需要继承此类，实现打包解包逻辑
 * <p>
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected abstract void parseData(String data);

    protected abstract String packData();


    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(packData());
    }

    public void fromJson(String json) {
        // Null input is ignored, so fields keep their previous values.
        if (json != null) {
            // 子类解析
            parseData(json);

        }
    }

}
