/*
 * Turns grade codes and month numbers into Chinese labels, formats the current date and time, and
 * picks the text to show for a push message.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GradeUtils {

    // Grade codes are "01".."06", in the order of R.array.item_grades.
    private static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * An unknown code reads as the first grade, as StrUtil.getUserGrade does.
     */
    public static String getGradeName(String gradeCode) {
        try {
            // "03" gives index 2, the third grade. "00", "07", null or a non-number throw and fall
            // back to GRADES[0].
            return GRADES[Integer.parseInt(gradeCode) - 1];
        } catch (RuntimeException e) {
            return GRADES[0];
        }
    }

    /**
     * @param month 1..12
     */
    public static String monthName(int month) {
        // A month outside 1..12 throws ArrayIndexOutOfBoundsException.
        return MONTHS[month - 1];
    }

    public static String getCurrentDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // time zone is the device's default.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The text of a push message: its alert, or the title when it has none.
     */
    public static String buildMessage(String title, String alert) {
        return alert == null || alert.isEmpty() ? title : alert;
    }
}
