/*
 * Implements OilPresenter by handing both calls to a PayPresenterImpl built around the given view,
 * so results and errors reach that PayView through the pay presenter.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter.impl;

import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.OilPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenterImpl;

/**
 * The gas station's calls, made by the pay presenter.
 */
public class OilPresenterImpl implements OilPresenter {
    private final PayPresenterImpl payPresenter;

    /**
     * Each instance builds its own pay presenter, bound for its whole lifetime to the view passed
     * here.
     */
    public OilPresenterImpl(PayView view) {
        payPresenter = new PayPresenterImpl(view);
    }

    @Override
    public void getMyOil(String userId) {
        payPresenter.loadMyOil(userId);
    }

    @Override
    public void verifySaleCode(String userId, String code) {
        payPresenter.verifyTicket(userId, code);
    }
}
