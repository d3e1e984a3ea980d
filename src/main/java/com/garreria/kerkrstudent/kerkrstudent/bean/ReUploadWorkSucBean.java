package com.garreria.kerkrstudent.kerkrstudent.bean;

/*
code：
    10000-插入成功
    10001-数值有误
    10002-系统错误
    10003-不能为空
    10004-插入失败
    10005-更新失败
    10006-重新订正超时
 */

public class ReUploadWorkSucBean extends BaseResp {

}
