package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.garreria.kerkrstudent.kerkrstudent.model.GetWXUserInfoBean;

/**
 * WeChat's user-info reply, as the older code reads it.
 */
public class WXUserInfoBean extends GetWXUserInfoBean {
}
