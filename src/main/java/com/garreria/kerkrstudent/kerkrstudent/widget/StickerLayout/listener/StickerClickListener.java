/*
 * Callback handed to VoiceTagView by the factory; it gets the tapped view and the sticker, which
 * holds the voice id and length.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.listener;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

/**
 * Told when a voice sticker is tapped, with the tapped view and its sticker.
 */
public interface StickerClickListener {
    void playVoice(View view, StickerItem sticker);
}
