/*
 * What a tag view reads to draw a mark; StickerItem implements it.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model;

/**
 * What a text tag shows: its side (0 left, 1 right), right or wrong, and its text.
 */
public interface StickerTextInfo {
    int getDirection();

    boolean isCorrect();

    String getText();
}
