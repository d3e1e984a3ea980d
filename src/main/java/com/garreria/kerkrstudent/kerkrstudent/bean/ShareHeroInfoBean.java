/*
 * Carries two integer totals, oilAllCount and peopleCount, on top of the base response fields;
 * both read 0 until set.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class ShareHeroInfoBean extends BaseResp {
    private int oilAllCount, peopleCount;

    public int getOilAllCount() {
        return oilAllCount;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setOilAllCount(int oilAllCount) {
        this.oilAllCount = oilAllCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }
}
