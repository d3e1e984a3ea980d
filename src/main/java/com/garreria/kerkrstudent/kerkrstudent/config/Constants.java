/*
 * String reply codes that the old screens compare with a server reply's code; three of the names
 * hold the same value.
 */
package com.garreria.kerkrstudent.kerkrstudent.config;

/**
 * Reply codes of the server, as the old screens compare them with BaseBean.getRsp_code().
 */
public class Constants {
    /**
     * SERVER_SUCCESS, SERVER_ADD_USER_SUCCESS and SERVER_NEED_CHECK all hold "1000", so one reply
     * code passes each of these checks.
     */
    public static final String SERVER_SUCCESS = "1000";
    public static final String SERVER_ADD_USER_SUCCESS = "1000";
    // A sale code that the server has checked and accepted.
    public static final String SERVER_NEED_CHECK = "1000";
    // Missing or wrong input.
    public static final String SERVER_INPUT_ERROR = "1005";
    // A sale code the server does not know.
    public static final String SERVER_ASSIGN_ERROR = "1002";
}
