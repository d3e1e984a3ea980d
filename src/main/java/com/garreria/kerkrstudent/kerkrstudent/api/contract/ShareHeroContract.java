/*
 * View and presenter for the friends a user invited. The presenter pages the share records, and
 * the view gets records, share info, two BaseResp results and errors.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

/**
 * The friends a user invited and the oil they brought.
 */
public interface ShareHeroContract {

    interface ShareHeroView extends LoadingView {
        void showError(int code, String message);

        void showShareRecords(ShareHeroRecordBean bean);

        void showShareInfo(ShareHeroInfoBean bean);

        /**
         * showResult and showCancelResult both take a BaseResp, so the caller decides which one a
         * reply goes to.
         */
        void showResult(BaseResp resp);

        void showCancelResult(BaseResp resp);
    }

    interface ShareHeroPresenterContract {
        void loadShareRecords(String userId, int startIndex, int pageCount);

        void detachView();
    }
}
