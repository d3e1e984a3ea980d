/*
 * BaseBean subclass whose data field holds the new account's details as public strings.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

/**
 * Reply of a third-party sign-up (thirdpartyAddUser.jspx).
 */
public class RegisterBean extends BaseBean {
    public Data data;

    /**
     * Nested holder of strings only; any field absent from the reply stays null.
     */
    public static class Data {
        public String nopassUserName;
        public String token;
        public String carListPullCityCode;
        public String uuid;
        public String account;
        public String name;
    }
}
