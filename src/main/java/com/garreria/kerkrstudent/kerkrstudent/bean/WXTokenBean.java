package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.garreria.kerkrstudent.kerkrstudent.model.GetWXTokenBean;

/**
 * WeChat's access-token reply, as the older code reads it.
 */
public class WXTokenBean extends GetWXTokenBean {
}
