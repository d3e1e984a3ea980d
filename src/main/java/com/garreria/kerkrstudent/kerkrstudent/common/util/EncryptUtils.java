/*
 * Delegates to Md5Util, so encrypt returns whatever string form Md5Util produces.
 */
package com.garreria.kerkrstudent.kerkrstudent.common.util;

import com.garreria.kerkrstudent.kerkrstudent.util.Md5Util;

public class EncryptUtils {

    /**
     * The password as the server keeps it: its MD5, as the older screens send it too.
     */
    public static String encrypt(String text) {
        return Md5Util.md5(text);
    }
}
