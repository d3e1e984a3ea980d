/*
 * Asks StrUtil.isMobileNo whether the text is a mobile phone number.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.common;

import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

public class PhoneUtils {

    public static boolean isPhone(String phone) {
        return StrUtil.isMobileNo(phone);
    }
}
