/*
 * Holds pointCount as a String on top of BaseResp, so callers must parse it before doing
 * arithmetic.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class CreditBean extends BaseResp{

    private String pointCount;

    public String getPointCount() {
        return pointCount;
    }

    public void setPointCount(String pointCount) {
        this.pointCount = pointCount;
    }
}
