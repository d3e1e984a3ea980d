/*
 * The three kinds of sticker, chosen between in StickerViewFactory.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model;

public enum StickerType {
    IMAGE, TAG, VOICE
}
