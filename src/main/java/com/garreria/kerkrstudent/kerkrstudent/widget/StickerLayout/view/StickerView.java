/*
 * Base view for stickers: holds the StickerItem that subclasses draw from, and can forward clicks
 * to a StickerClickListener.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.listener.StickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class StickerView extends View {
    protected StickerItem sticker;
    private StickerClickListener tagListener;

    public StickerView(Context context) {
        super(context);
    }

    public StickerClickListener getTagListener() {
        return tagListener;
    }

    /**
     * A non-null listener installs a click handler that calls playVoice with this view and the
     * sticker field as it is at click time. Null is stored, but any handler set earlier stays in
     * place.
     */
    public void setTagListener(final StickerClickListener listener) {
        this.tagListener = listener;
        if (listener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.playVoice(v, sticker);
                }
            });

        }

    }
}
