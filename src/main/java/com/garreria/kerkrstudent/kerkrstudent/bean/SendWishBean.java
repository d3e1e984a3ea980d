package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * 在给老师发送小心愿时
 *
 * code:
 *
 * 10000-OK
 * 10001-不能为空
 * 10002-token已过期
 */

public class SendWishBean extends BaseResp{

}
