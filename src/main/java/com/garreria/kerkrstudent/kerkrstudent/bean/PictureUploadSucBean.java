package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * code：
 * 10000-上传成功
 * 10003-参数有误
 * 10005-修改失败
 * 10006-插入失败
 */

public class PictureUploadSucBean extends BaseResp {
}
