/*
 * Attachment carrying one byte flag, written as decimal text. getContent shows the start-session
 * string for flag 0 and the end-session string for any other value.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle.extension;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.R;

/**
 * 会话的自定义消息
 * <p>
 */
public class RTSAttachment extends CustomAttachment {

    private byte flag;

    public RTSAttachment() {
    }


    public RTSAttachment(byte flag) {
        this();
        this.flag = flag;
    }

    public String getContent() {
        return BaseAppLike.getAppContext().getString(getFlag() == 0 ? R.string.start_session_record
                : R.string.session_end_record);
    }

    public byte getFlag() {
        return flag;
    }

    @Override
    protected void parseData(String json) {
        // Text that is not a byte value throws NumberFormatException, which
        // CustomAttachParser.parse catches.
        flag = Byte.parseByte(json.trim());
    }

    @Override
    protected String packData() {
        return flag + "";
    }
}
