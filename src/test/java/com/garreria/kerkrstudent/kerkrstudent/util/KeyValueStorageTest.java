package com.garreria.kerkrstudent.kerkrstudent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStorageTest {

    @Test
    public void storesUnderEnumNamesAndReadsDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        KeyValueStorage storage = new KeyValueStorage(app);

        // An unset flag reads its default, which callers unbox.
        assertFalse(storage.getBoolean(PrefKeys.IS_SHOW_ORDER));
        storage.setInt(PrefKeys.IS_FIRST_SETUP, 2);
        storage.setString(PrefKeys.PHONE_NUMBER, "13800000000");

        SharedPreferences file = app.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE);
        assertEquals(2, file.getInt("PrefKeysIS_FIRST_SETUP", 0));
        assertEquals("13800000000", storage.getString(PrefKeys.PHONE_NUMBER));
    }
}
