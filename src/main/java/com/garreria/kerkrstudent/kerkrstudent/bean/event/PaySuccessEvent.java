package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * A payment has ended paid.
 */
public class PaySuccessEvent {
}
