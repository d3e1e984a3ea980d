/*
 * Loads the wallet's sums and pages of its records through IGasStationService. Code 1000 replies
 * go to showWallet and showRecords, and errors go to showError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IGasStationService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WalletContract;

/**
 * The wallet's sums and records.
 */
public class WalletRecordPresenter extends BasePresenter<WalletContract.WalletView>
        implements WalletContract.WalletPresenterContract {
    private final IGasStationService service = ApiClient.create(IGasStationService.class);

    public WalletRecordPresenter(WalletContract.WalletView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.showError(code, message);
    }

    @Override
    public void loadWalletAccount(String userId) {
        // Unlike the records call, no extra code is allowed here: anything but 1000 is an error.
        call(service.getWallet(userId), b -> view.showWallet(b));
    }

    /** Code 1003 (no more records) goes to the view, which reads it. */
    @Override
    public void loadWalletRecords(String userId, int page, int pageCount) {
        // Codes other than 1000 and 1003, and every HTTP or network failure, reach showError.
        call(service.getWalletRecords(userId, page, pageCount), b -> view.showRecords(b), 1003);
    }
}
