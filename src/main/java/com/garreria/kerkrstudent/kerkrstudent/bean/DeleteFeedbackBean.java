/*
 * Subclass of BaseResp with no fields or methods of its own.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class DeleteFeedbackBean extends BaseResp {
}
