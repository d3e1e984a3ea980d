/*
 * BaseBean subclass adding one public orderId string field.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

/**
 * Reply of the Alipay pre-order (aliPreNoPay.jspx).
 */
public class GetIdBean extends BaseBean {
    public String orderId;
}
