/*
 * Declares two gas station requests: the user's oil and checking a coupon code.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

/**
 * The oil and coupon calls of the gas station.
 */
public interface OilPresenter {
    void getMyOil(String userId);

    void verifySaleCode(String userId, String code);
}
