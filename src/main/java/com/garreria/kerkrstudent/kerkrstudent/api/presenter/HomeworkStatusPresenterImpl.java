/*
 * Loads the user's homework status and the page's notices through IHomeworkService and hands each
 * to its view method, with errors going to showError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IHomeworkService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.HomeworkStatusContract;

/**
 * The subjects' status and the notices of the homework page.
 */
public class HomeworkStatusPresenterImpl extends BasePresenter<HomeworkStatusContract.HomeworkStatusView>
        implements HomeworkStatusContract.HomeworkStatusPresenter {
    private final IHomeworkService service = ApiClient.create(IHomeworkService.class);

    public HomeworkStatusPresenterImpl(HomeworkStatusContract.HomeworkStatusView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.showError(code, message);
    }

    @Override
    public void loadStatus(String userId) {
        // Adds the two trailing arguments: an empty string and the current time from now().
        call(service.getHomeworkStatus(userId, "", now()), b -> view.showHomeworkStatus(b));
    }

    /** Code 1001 (no notice) goes to the view, which reads it. */
    @Override
    public void refresh() {
        // Notices take no user; any code besides 1000 and 1001 reaches showError.
        call(service.getNotice(), b -> view.showNotices(b), 1001);
    }
}
