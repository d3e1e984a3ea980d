package com.garreria.kerkrstudent.kerkrstudent.session;

/**
 * Constants of the live screens.
 */
public class AppConstants {

    /** The share choices, in the order EventDetailActivity handles them. */
    public static final String[] shareItems = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};
}
