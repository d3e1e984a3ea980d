/*
 * Record of one mark: the constructor fixes the type from the voice id and builds the text shown.
 * setVoiceText is the only method that changes a field. It serves as the StickerTextInfo that tag
 * views read.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model;

import android.text.TextUtils;

/**
 * One teacher mark on a photo: its anchor in pixels, the photo size, its side (0 left, 1 right),
 * its text, the result (0 wrong) and, for a voice note, the voice id and length in seconds. A mark
 * with a voice id is a VOICE sticker, whose text is the play indicator.
 */
public class StickerItem implements StickerTextInfo {
    private float x;
    private float y;
    private float width;
    private float height;
    private int direction;
    private String text;
    private int result;
    private String voiceId;
    private int voiceLength;
    private StickerType type;

    public StickerItem(float x, float y, float width, float height, int direction, String text,
                       int result, String voiceId, int voiceLength) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.direction = direction;
        this.result = result;
        this.voiceId = voiceId;
        this.voiceLength = voiceLength;
        // TextUtils.isEmpty treats null and an empty id alike, so either gives a TAG.
        this.type = TextUtils.isEmpty(voiceId) ? StickerType.TAG : StickerType.VOICE;
        // A voice mark ignores the given text and shows the indicator with its length, so 12
        // seconds ends in 12 and a quote mark; a tag's null text becomes empty.
        this.text = type == StickerType.VOICE ? "•)) " + voiceLength + "\"" : (text == null ? "" : text);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public StickerType getType() {
        return type;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public boolean isCorrect() {
        // Any nonzero result, not just 1, counts as correct.
        return result != 0;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    /**
     * Replaces the text whatever the type, so a tag's text can be changed this way too.
     */
    public void setVoiceText(String voiceText) {
        this.text = voiceText;
    }
}
