/*
 * Carries three wallet income figures as doubles on top of the base response fields; each is
 * stored independently as given, and all read 0.0 until set.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class WalletBean extends BaseResp {
    private double inputIncome, totalIncome, withDrawIncome;

    public double getInputIncome() {
        return inputIncome;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getWithDrawIncome() {
        return withDrawIncome;
    }

    public void setInputIncome(double inputIncome) {
        this.inputIncome = inputIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setWithDrawIncome(double withDrawIncome) {
        this.withDrawIncome = withDrawIncome;
    }
}
