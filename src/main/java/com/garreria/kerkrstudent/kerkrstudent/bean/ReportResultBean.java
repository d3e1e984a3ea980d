package com.garreria.kerkrstudent.kerkrstudent.bean;

/*
code:
    10000-获取成功
    10001-获取失败
 */

public class ReportResultBean extends BaseResp {

}
