package com.garreria.kerkrstudent.kerkrstudent.bean;

/*
code:
    10000-提交成功
    10001-键值不能为空
    10002-Token已过期
    10003-该系统错误
    10004-插入失败
    10005-更新失败
 */

public class ReCheckBean extends BaseResp {
}
