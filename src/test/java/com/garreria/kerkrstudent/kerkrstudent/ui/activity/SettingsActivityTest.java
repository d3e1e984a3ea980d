package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.format.Formatter;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void theCacheSizeShowsAndDropsWhenCleared() throws Exception {
        StandIn.signedIn();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference cache = fragment.findPreference(settings.getString(R.string.setting_clear_cache_key));
        String empty = settings.getString(R.string.current_cache, Formatter.formatFileSize(app, 0));
        OldGen.await(() -> cache.getSummary() != null);
        assertNotEquals(empty, String.valueOf(cache.getSummary()));

        cache.getOnPreferenceClickListener().onPreferenceClick(cache);
        OldGen.await(() -> empty.contentEquals(String.valueOf(cache.getSummary())));
        assertEquals(empty, String.valueOf(cache.getSummary()));
    }
}
