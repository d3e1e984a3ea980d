/*
 * Reply envelope whose nested Science class declares no fields.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * The list of science videos.
 */
public class ScienceListBean extends BaseResp {
    public static class Science {
    }
}
