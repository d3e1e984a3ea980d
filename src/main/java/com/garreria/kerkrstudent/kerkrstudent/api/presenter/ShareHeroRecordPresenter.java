/*
 * Pages through the friends a user invited via IUserInfoService. A reply with code 1000 goes to
 * showShareRecords; anything else, including an HTTP or network failure, goes to showError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IUserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroContract;

/**
 * The friends a user invited.
 */
public class ShareHeroRecordPresenter extends BasePresenter<ShareHeroContract.ShareHeroView>
        implements ShareHeroContract.ShareHeroPresenterContract {
    private final IUserInfoService service = ApiClient.create(IUserInfoService.class);

    public ShareHeroRecordPresenter(ShareHeroContract.ShareHeroView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.showError(code, message);
    }

    @Override
    public void loadShareRecords(String userId, int startIndex, int pageCount) {
        // startIndex and pageCount are passed unchanged; the presenter keeps no paging state of
        // its own.
        call(service.getShareRecords(userId, startIndex, pageCount), b -> view.showShareRecords(b));
    }
}
