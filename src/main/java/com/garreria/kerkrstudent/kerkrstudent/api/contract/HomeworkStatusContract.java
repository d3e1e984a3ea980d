/*
 * View and presenter for the homework page. loadStatus fetches each subject's status for a user,
 * and refresh fetches the notices again. The view takes the results, picture and re-upload
 * replies, errors with a code, and onLoadData and onRetry for its display state.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;

/**
 * The homework page: each subject's status and the notices.
 */
public interface HomeworkStatusContract {

    /**
     * Does not extend LoadingView; loading state goes through onLoadData and onRetry.
     */
    interface HomeworkStatusView {
        void showError(int code, String message);

        void onLoadData();

        void onRetry();

        void showHomeworkStatus(HomeworkStatusBean bean);

        void showNotices(NoticeBean bean);

        void onPictureResult(PictureResultBean bean);

        void onPictureUploadSuccess(PictureUploadSucBean bean);

        void onReUploadWork(ReUploadWorkBean bean);

        void onReUploadWorkSuccess(ReUploadWorkSucBean bean);
    }

    interface HomeworkStatusPresenter {
        void loadStatus(String userId);

        /** Loads the notices again. */
        void refresh();

        void detach();
    }
}
