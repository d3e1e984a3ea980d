package com.garreria.kerkrstudent.kerkrstudent.bean;

/*
code:
    10000-OK，可以修改
    10001-修改失败
    10002-密码输入错误
    10003-手机号未注册
    10004-验证码错误，请重新获取
code—10003->ObtainCodeBean
 */

public class SavePasswordBean extends BaseResp{

}
