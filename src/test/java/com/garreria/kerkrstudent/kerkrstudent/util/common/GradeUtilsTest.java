/*
 * Pins GradeUtils.getGradeName to its names: "0" + 1 and "0" + 6 concatenate to "01" and "06", the
 * first and last of six codes, and "07" lies past them.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GradeUtilsTest {

    @Test
    public void namesTheTwoDigitCodesTheGradeChoiceSends() {
        // GradeChoiceFragment sends "0" + (index + 1) for the six grades.
        assertEquals("一年级", GradeUtils.getGradeName("0" + 1));
        assertEquals("六年级", GradeUtils.getGradeName("0" + 6));
        // StrUtil.getUserGrade reads an unknown code as the first grade.
        assertEquals("一年级", GradeUtils.getGradeName("07"));
    }
}
