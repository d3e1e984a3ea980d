package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * 获取验证码
 *
 * 注册成功
 * 10001 手机号已被注册
 * 10002 验证码错误
 * 10003 未知错误
 *
 * 获取验证码
 * 10001 信息录入已经完成并通过（无需验证）
 * 10002 账户已存在（无需验证）
 * 10003 非注册状态（无需验证）
 * 10004 验证码错误（重新获得）
 * 10005 参数错误
 */

public class ObtainCodeBean extends BaseResp {
    private String verifyCode;

    /**
     * This is the only constructor; with no no-arg constructor, Gson creates instances without
     * running it.
     */
    public ObtainCodeBean(int code, String msg){
        super(code, msg);
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
