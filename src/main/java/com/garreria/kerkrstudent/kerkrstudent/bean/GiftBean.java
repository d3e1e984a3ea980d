/*
 * Describes one gift with an id, title, credit cost, description, pic and type on top of BaseResp;
 * its constructors build it either empty or all at once.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class GiftBean extends BaseResp {
    private String giftId;
    private String title;
    private int costCredit;
    private String description;
    /**
     * pic and type are ints whose meaning is not defined here.
     */
    private int pic;
    private int type;


    /**
     * Leaves the Strings null and the ints 0 until the setters fill them.
     */
    public GiftBean() {
    }

    /**
     * The arguments go straight to the fields in this order, and none is checked, so a null title
     * or a negative cost is stored as given.
     */
    public GiftBean(String giftId, String title, int costCredit, String description, int pic,int type) {
        this.giftId = giftId;
        this.title = title;
        this.costCredit = costCredit;
        this.description = description;
        this.pic = pic;
        this.type = type;
    }

    public int getCostCredit() {
        return costCredit;
    }

    public String getDescription() {
        return description;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCostCredit(int costCredit) {
        this.costCredit = costCredit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
