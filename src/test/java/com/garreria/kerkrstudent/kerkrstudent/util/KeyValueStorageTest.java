/*
 * Checks that KeyValueStorage keeps its values in the SharedPreferences file "key_value_storage"
 * under the key's enum class simple name followed by the constant name, so PrefKeys.IS_FIRST_SETUP
 * becomes "PrefKeysIS_FIRST_SETUP". Reads of unset keys fall back to the key's own default, and a
 * stored value is returned even when the key's default is null.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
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

        // Opens the file directly, so the stored key name is checked rather than just the round
        // trip.
        SharedPreferences file = app.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE);
        assertEquals(2, file.getInt("PrefKeysIS_FIRST_SETUP", 0));
        assertEquals("13800000000", storage.getString(PrefKeys.PHONE_NUMBER));
    }

    /** A flag with no default of its own. */
    private enum Flag implements KeyValueStorage.DefaultValueInterface {
        /**
         * Stored as "FlagSEEN": the enum's simple name followed by the constant name.
         */
        SEEN;

        @Override
        public Object getDefaultValue() {
            // With a null default, a read can only succeed if it finds the stored value.
            return null;
        }

        @Override
        public Class getValueClass() {
            return Boolean.class;
        }
    }

    @Test
    public void readsAStoredFlagThatHasNoDefault() throws Exception {
        OldGen.reset();
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is in place before the storage reads it.
        app.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE).edit().putBoolean("FlagSEEN", true).commit();
        // The stored true is returned instead of the null default.
        assertTrue(new KeyValueStorage(app).getBoolean(Flag.SEEN));
    }
}
