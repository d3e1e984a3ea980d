/*
 * Names the pay view and presenter of the pay package under this interface. These add no members,
 * so any class implementing them is also the pay package's type.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

/**
 * The pay view and presenter under the names the home page and the oil page use.
 */
public interface PayContract {

    interface PayView extends com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView {
    }

    interface PayPresenter extends com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayPresenter {
    }
}
