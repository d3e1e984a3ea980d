/*
 * Maps a sticker's type to its view: IMAGE to ImageStickerView, VOICE to VoiceTagView and every
 * other type to TagStickerView.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout;

import android.content.Context;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.listener.StickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerType;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.ImageStickerView;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.TagStickerView;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.VoiceTagView;

/**
 * Picks the view that draws a sticker of each type.
 */
class StickerViewFactory {

    /**
     * Only the voice view gets the click listener, so only it can report a tap; the tag and image
     * views get just the sticker. A null type falls through to the tag view.
     */
    static View createStickerView(Context context, StickerItem sticker, StickerClickListener listener) {
        if (sticker.getType() == StickerType.IMAGE) {
            return new ImageStickerView(context, sticker);
        } else if (sticker.getType() == StickerType.VOICE) {
            return new VoiceTagView(context, sticker, listener);
        }
        return new TagStickerView(context, sticker);
    }
}
