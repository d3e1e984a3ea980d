/*
 * Extends BaseResp with two floats, count and remainOil; unlike the int remainOil in
 * HomeworkStatusBean and ScoreResultBean, a whole value here reads back as, for example, 12.0.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class MyOilBean extends BaseResp {

    private float count;
    private float remainOil;

    public float getCount() {
        return count;
    }

    public float getRemainOil() {
        return remainOil;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setRemainOil(float remainOil) {
        this.remainOil = remainOil;
    }
}
