/*
 * View and presenter for the events list: paging the list, setting a like and signing up.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

/**
 * Events: the list, likes, sign-up.
 */
public interface EventListContract {

    interface ApplyView extends LoadingView {
        void showError(int code, String message);

        void showEventList(EventListBean bean);

        /** The sign-up's answer, whatever its code. */
        void onApplyResult(int code, String message);
    }

    interface ApplyPresenter {
        /**
         * startIndex and pageCount select one page of events for the user.
         */
        void loadEventList(String userId, int startIndex, int pageCount);

        /**
         * likesStatus is the new like state sent for the event actNumber.
         */
        void updateLikeStatus(String userId, String actNumber, int likesStatus);

        /**
         * The reply reaches onApplyResult.
         */
        void applyEvent(String userId, String userName, String joinNum, String actNumber);
    }
}
