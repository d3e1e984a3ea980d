/*
 * Sends the event requests through IEventListService and routes each reply to the apply view: the
 * list on code 1000, a like with no view update, and a sign-up whose answer reaches the view
 * whatever its code.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IEventListService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.EventListContract;

/**
 * Events: the list, likes, sign-up.
 */
public class ApplyPresenterImpl extends BasePresenter<EventListContract.ApplyView>
        implements EventListContract.ApplyPresenter {
    private final IEventListService service = ApiClient.create(IEventListService.class);

    public ApplyPresenterImpl(EventListContract.ApplyView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.showError(code, message);
    }

    @Override
    public void loadEventList(String userId, int startIndex, int pageCount) {
        call(service.getEventList(userId, startIndex, pageCount), b -> view.showEventList(b));
    }

    /** The list shows the new count itself. */
    @Override
    public void updateLikeStatus(String userId, String actNumber, int likesStatus) {
        // The reply is dropped on success, but an HTTP or network failure, or any code other than
        // 1000, still reaches showError, and loading still shows while the request runs.
        call(service.likedEvent(userId, actNumber, likesStatus, "", now()), b -> { });
    }

    /** Any code goes to the view, which shows the server's message. */
    @Override
    public void applyEvent(String userId, String userName, String joinNum, String actNumber) {
        // Only a reply that brings a bean takes this path; an HTTP failure with no body or a lost
        // connection still goes to showError.
        callAny(service.joinEventAndPay(userId, userName, joinNum, actNumber, "", now()),
                b -> view.onApplyResult(b.getCode(), b.getMessage()));
    }
}
