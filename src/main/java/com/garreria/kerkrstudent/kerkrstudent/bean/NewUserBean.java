/*
 * Extends BaseResp with the fields of a new-user offer; the prices are doubles and presentOil,
 * renew and OID are ints, so each stays 0 or 0.0 until set. Because OID is all capitals, its
 * accessors are getOID and setOID, and a key matched by field name must also be "OID".
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/*
code:
    10000表示续费成功
    10001表示续费失败
 */

public class NewUserBean extends BaseResp{
    /**
     * 新用户赠送柯币
     */
    private int presentOil;


    /**
     * 新用户赠送金额
     */
    private double presentPrice;

    /**
     * (0,老用户;1,新用户)
     */
    private int renew;

    /**
     * 新用户原价
     */
    private double originalPrice;

    /**
     * 套餐id
     */
    private int OID;

    /**
     * Free text with no note of its own; it stays null until the reply or setInfo supplies it.
     */
    private String info;

    public String getInfo() {
        return info;
    }

    public int getOID() {
        return OID;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getPresentOil() {
        return presentOil;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public int getRenew() {
        return renew;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOID(int OID) {
        this.OID = OID;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPresentOil(int presentOil) {
        this.presentOil = presentOil;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice = presentPrice;
    }

    public void setRenew(int renew) {
        this.renew = renew;
    }
}
