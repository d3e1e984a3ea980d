/*
 * Opens the about screen, taps the service-phone button and then the call button of the dialog it
 * shows. It then checks that a dial intent for the service number was started; ACTION_DIAL only
 * opens the dialler and places no call.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garreria.kerkrstudent.kerkrstudent.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void callsTheServiceLine() throws Exception {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        OldGen.tap(about.findViewById(R.id.btn_kefuPhone));
        // The dialog's button is found by its label text, searching from the dialog window's decor
        // view.
        OldGen.tap(button((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), about.getString(R.string.label_call)));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /**
     * Searches depth-first, so children are tried before later siblings. The first Button whose
     * text equals the label wins, and null comes back when none matches.
     */
    private static Button button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) return (Button) child;
            Button inner = child instanceof ViewGroup ? button((ViewGroup) child, text) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
