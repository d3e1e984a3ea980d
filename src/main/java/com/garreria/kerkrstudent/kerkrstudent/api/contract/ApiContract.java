/*
 * Callbacks for the call screen, and the presenter that reports how a call to a teacher went.
 * updateCallStatus sends a flag with user, teacher and record ids. endCall sends the same ids with
 * no flag. Replies reach the view as a BaseResp or a CallStatusBean.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CallStatusBean;

/**
 * The status of a call to a teacher.
 */
public interface ApiContract {

    interface ContractView {
        void onError(int code, String message);

        void onBaseResp(BaseResp resp);

        void onCallStatus(CallStatusBean bean);

        /**
         * Separate from onError, which carries the server's code and message.
         */
        void onRequestDone();

        void onRetry();
    }

    interface CallRecordPresenter {
        /** flag 0: the call did not connect; 3: it ended. */
        void updateCallStatus(String userId, String teacherId, int flag, String recordId);

        void endCall(String userId, String teacherId, String recordId);

        void detachView();
    }
}
