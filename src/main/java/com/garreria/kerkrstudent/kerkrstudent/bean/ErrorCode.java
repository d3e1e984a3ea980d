/*
 * Pairs a numeric result code with a message, which is either looked up from the code or given
 * directly. getErrorMsg maps the codes 1000 to 1005 and 2001 onto the KE_ constants and maps
 * anything else onto KE_UNKNOWN; only the one-argument constructor uses it.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * 网络请求的结果
 */
public class ErrorCode {
    private String message;
    private int code;
    public static final String KE_SUCCESS = "执行成功";
    public static final String KE_FALSE = "找不到您的信息";
    public static final String KE_NOTEXIST = "不存在";
    public static final String KE_EXIST = "已存在";
    public static final String KE_PW_ERR = "密码错误";
    public static final String KE_ISNULL = "输入参数为空或不正确";
    public static final String KE_SERVER_ERR = "服务器错误";
    public static final String KE_UNKNOWN = "未知错误";

    /**
     * Example: 1004 gives KE_PW_ERR, while 1006, 0 or a negative code fall to default and give
     * KE_UNKNOWN, so the empty start value is never returned.
     */
    private String getErrorMsg(int code) {
        String msg = "";
        switch (code) {
            case 1000:
                msg = KE_SUCCESS;
                break;
            case 1001:
                msg = KE_FALSE;
                break;
            case 1002:
                msg = KE_NOTEXIST;
                break;
            case 1003:
                msg = KE_EXIST;
                break;
            case 1004:
                msg = KE_PW_ERR;
                break;
            case 1005:
                msg = KE_ISNULL;
                break;
            case 2001:
                msg = KE_SERVER_ERR;
                break;
            default:
                msg = KE_UNKNOWN;
                break;
        }
        return msg;
    }

    public ErrorCode(int code) {
        this.code = code;
        this.message = getErrorMsg(code);
    }

    /**
     * Stores the message verbatim without consulting getErrorMsg, so the code and text may
     * disagree.
     */
    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Changes only the code; message keeps whatever text was set before, so call setMessage as
     * well to keep the two matched.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
