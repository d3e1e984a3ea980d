/*
 * Subclasses add their payload fields next to code and message; the no-argument constructor leaves
 * code at 0 and message null until they are set or parsed.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * The envelope of every reply: {"code":1000,"message":"...", ...}. 1000 is success.
 */
public class BaseResp {
    private int code;
    private String message;

    public BaseResp() {
    }

    public BaseResp(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
