/*
 * Builds a StickerLayout in Robolectric with two stickers while showing is off. It then checks
 * that only one child view is made, and that clicking it hands the second sticker to the
 * listener's playVoice.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.listener.StickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {
    /**
     * A field rather than a local, because the anonymous listener can assign to fields but not to
     * captured locals.
     */
    private StickerItem played;

    @Test
    public void hidesCorrectMarksAndPlaysTheTappedVoiceNote() {
        StickerLayout layout = new StickerLayout(RuntimeEnvironment.getApplication());
        StickerItem correct = new StickerItem(10, 10, 720, 960, 0, "对", 1, null, 0);
        StickerItem voice = new StickerItem(50, 80, 720, 960, 1, "", 0, "v1", 5);
        layout.setShow(false);
        layout.addStickers(Arrays.asList(correct, voice), new StickerClickListener() {
            @Override
            public void playVoice(View view, StickerItem sticker) {
                played = sticker;
            }
        });

        assertEquals(1, layout.getChildCount());
        // performClick runs the click handler synchronously, so played is already set when the
        // next assertion runs.
        layout.getChildAt(0).performClick();
        assertSame(voice, played);
    }
}
