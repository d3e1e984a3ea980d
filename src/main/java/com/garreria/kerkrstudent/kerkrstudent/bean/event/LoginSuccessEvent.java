package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * The user has logged in; the sign-in screens close.
 */
public class LoginSuccessEvent {
}
