package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * A reply that carries nothing but the envelope.
 */
public class BaseResponse extends BaseResp {
}
