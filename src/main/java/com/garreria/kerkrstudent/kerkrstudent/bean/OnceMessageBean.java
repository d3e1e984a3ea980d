/*
 * Fields have getters only, so they hold what the parsed reply set; the int id defaults to 0 when
 * the reply leaves it out.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * The one-time message of oneWindow.jspx, which the home screen shows once per id.
 */
public class OnceMessageBean extends BaseResp {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
