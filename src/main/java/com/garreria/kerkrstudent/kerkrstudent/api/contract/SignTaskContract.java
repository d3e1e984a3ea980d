/*
 * View and presenter for tasks, their rewards and the daily sign-in with its ranking. Each
 * presenter call has a matching view callback, and errors arrive with the server's code. The view
 * shows its own refresh state and does not use LoadingView.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;

/**
 * Tasks, their rewards, the daily sign-in and its ranking.
 */
public interface SignTaskContract {

    interface ContractView {
        void showRefreshing();

        void hideRefreshing();

        void onError(int code, String message);

        /** A task's reward was received (code 1004: already received). */
        void onBaseResp(BaseResp resp);

        void onSignInfo(SignInfoBean bean);

        void onSignToTask(SignToTaskBean bean);

        void onTopSignLoaded(TopSignBean bean);

        void onUserTaskLoaded(UserTaskBean bean);
    }

    interface ContractPresenter {
        /**
         * The ranking is paged by startIndex and pageCount, with no user.
         */
        void loadTopSign(int startIndex, int pageCount);

        /**
         * taskType picks which kind of task is listed for the user.
         */
        void loadUserTask(String userId, int taskType, int startIndex, int pageCount);

        /**
         * userName is sent along with the user id when a reward is received.
         */
        void receiveTask(String userId, String userName, int taskId);

        void loadSignInfo(String userId);

        /**
         * The result reaches onSignToTask.
         */
        void signToTask(String userId);

        void detach();
    }
}
