/*
 * Sets version 9.0.0 on the StandIn server and expects MainActivity to show an update dialog whose
 * content is the server's release note. update scans every shown dialog for the one titled
 * update_notify, so other open dialogs don't get in the way. It is evaluated inside the wait and
 * once more after it.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aNewerVersionOnTheServerBringsTheUpdateDialog() throws Exception {
        StandIn.signedIn();
        StandIn.SERVER.setVersion("9.0.0", StandIn.SERVER.baseUrl() + "/files/app.apk", "修复了一些问题", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns null until a dialog with the update_notify title exists, which the wait below
        // treats as not yet shown.
        Callable<MaterialDialog> update = () -> (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> main.getString(R.string.update_notify).contentEquals(((MaterialDialog) d).getTitleView().getText()))
                .findFirst().orElse(null);
        OldGen.await(() -> update.call() != null);
        MaterialDialog dialog = update.call();
        assertEquals("修复了一些问题", dialog.getContentView().getText().toString());
    }
}
