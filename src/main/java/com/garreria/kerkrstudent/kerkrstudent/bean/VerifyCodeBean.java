/*
 * Adds no fields or methods, so this response carries only what BaseResp defines.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class VerifyCodeBean extends BaseResp {
}
