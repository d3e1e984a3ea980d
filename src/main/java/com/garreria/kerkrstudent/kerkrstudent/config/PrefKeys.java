/*
 * Enumerates the storage keys for KeyValueStorage. Each constant carries a default value and the
 * class its value is stored as, and hands them out through the DefaultValueInterface getters. The
 * type of each default matches its class: 0 for Integer, 0L for Long, false or true for Boolean,
 * and the empty string for String.
 */
package com.garreria.kerkrstudent.kerkrstudent.config;

import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;

/**
 * Keys of the old screens' KeyValueStorage, each with its value type and the value read before
 * anything is stored.
 */
public enum PrefKeys implements KeyValueStorage.DefaultValueInterface {
    /**
     * Screen size keys start at 0 until a measured size is stored.
     */
    SCREEN_WIDTH(0, Integer.class),
    SCREEN_HEIGHT(0, Integer.class),
    // 0 first start, 1 main screen, 2 log-in
    IS_FIRST_SETUP(0, Integer.class),
    ORDER_Q(0, Integer.class),
    ORDER_OIL(0, Integer.class),
    /**
     * The default is written 0L, not 0, so that it boxes to a Long and matches Long.class; a plain
     * 0 would box to Integer.
     */
    LAST_ACTIVITY_STOP_TIME(0L, Long.class),
    IS_SHOW(false, Boolean.class),
    IS_DAILY_SHOW(false, Boolean.class),
    IS_REFRESH(false, Boolean.class),
    IS_SHOW_ORDER(false, Boolean.class),
    IS_LOGIN(false, Boolean.class),
    FIRST_LOGIN(false, Boolean.class),
    WX_BACK(false, Boolean.class),
    IS_VERIFY(false, Boolean.class),
    MATH_STATUS(false, Boolean.class),
    CHINESE_STATUS(false, Boolean.class),
    ENGLISH_STATUS(false, Boolean.class),
    // The camera clears it when a capture starts.
    safeToTakePicture(true, Boolean.class),
    /**
     * Every String key starts as the empty string, not null, so a read before any write still
     * returns a String.
     */
    PHONE_NUMBER("", String.class),
    REGISTER_PWD("", String.class),
    CITY_CODE("", String.class),
    PROVINCE_CODE("", String.class),
    DEVICE_ID("", String.class),
    USER_THIRD_ID("", String.class),
    USER_THIRD_NAME("", String.class),
    USER_THIRD_HEADURL("", String.class),
    USER_INFO("", String.class),
    BROADCAST_HOT_CITY("", String.class),
    USER_CENTER_ID("", String.class),
    REGISTER_AC("", String.class),
    AC_Name("", String.class),
    USER_PLACENAME("", String.class),
    USER_NICK_NAME("", String.class),
    USER_PHONE("", String.class),
    ORDER_NUMBER("", String.class),
    // Stored by setObject as JSON text.
    USER_BEAN("", String.class);

    /**
     * A plain static Boolean beside the keys; it is not one of the enum constants.
     */
    public static final Boolean IS_VERIFY_TRUE = true;

    /**
     * Returned as-is by getDefaultValue, so it must be an instance of valueClass.
     */
    private final Object defaultValue;
    private final Class valueClass;

    /**
     * Pairs the default with its class; nothing here checks that the two agree, so a new key must
     * keep them matched by hand.
     */
    PrefKeys(Object defaultValue, Class valueClass) {
        this.defaultValue = defaultValue;
        this.valueClass = valueClass;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public Class getValueClass() {
        return valueClass;
    }
}
