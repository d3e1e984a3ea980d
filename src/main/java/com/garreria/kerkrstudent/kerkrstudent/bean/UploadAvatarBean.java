/*
 * Extends BaseResp with public token and key strings, read and written directly with no accessors.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/*
dialog的界面修改头像
 */

public class UploadAvatarBean extends BaseResp {
    public String token;
    public String key;
}
