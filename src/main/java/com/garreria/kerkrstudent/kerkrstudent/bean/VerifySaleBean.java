/*
 * Stores a sale check result: baseMoney and money as Strings, inputOil and sidFid as ints, with no
 * conversion or validation.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class VerifySaleBean extends BaseResp {
    /**
     * The two money values stay as text, so callers must parse them. They are null when unset,
     * while the two ints default to 0.
     */
    private String baseMoney;
    private int inputOil;
    private String money;
    private int sidFid;

    public String getBaseMoney() {
        return baseMoney;
    }

    public int getInputOil() {
        return inputOil;
    }

    public String getMoney() {
        return money;
    }

    public int getSidFid() {
        return sidFid;
    }

    public void setBaseMoney(String baseMoney) {
        this.baseMoney = baseMoney;
    }

    public void setInputOil(int inputOil) {
        this.inputOil = inputOil;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSidFid(int sidFid) {
        this.sidFid = sidFid;
    }
}
