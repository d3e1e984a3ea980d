/*
 * Pairs the wallet screen with a presenter that loads the account sums and pages of records.
 * Replies come back through the view's show methods and errors through showError; detachView stops
 * delivery to a screen that is going away.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

import java.util.List;

/**
 * The wallet: its sums and its records.
 */
public interface WalletContract {

    interface WalletView extends LoadingView {
        void showError(int code, String message);

        void showResult(BaseResp resp);

        void showWallet(WalletBean bean);

        /** Code 1003: no more records. */
        void showRecords(WalletRecordBean bean);

        void showCards(List<UserCardBean.Packet> packets);
    }

    interface WalletPresenterContract {
        void loadWalletAccount(String userId);

        /**
         * page and pageCount are passed to the server unchanged; the presenter keeps no paging
         * state.
         */
        void loadWalletRecords(String userId, int page, int pageCount);

        void detachView();
    }
}
