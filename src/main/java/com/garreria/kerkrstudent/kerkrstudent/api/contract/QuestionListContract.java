/*
 * View and presenter for a subject's question lists. Both load calls end in showQuestions.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

/**
 * This week's and past questions of a subject.
 */
public interface QuestionListContract {

    interface QuestionListView extends LoadingView {
        void showError(int code, String message);

        void showQuestions(QuestionListBean bean);
    }

    interface QuestionListPresenter {
        void loadQuestions(String userId, String subject);

        /**
         * The longer form fetches the range from startIndex to endIndex; the shorter form sends no
         * range.
         */
        void loadQuestions(String userId, String subject, int startIndex, int endIndex);

        void detachView();
    }
}
