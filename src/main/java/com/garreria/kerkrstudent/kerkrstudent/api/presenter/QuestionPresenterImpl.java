/*
 * Loads a subject's questions through IQuestionListService, either this week's or a past range,
 * and hands both kinds to the same showQuestions callback.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IQuestionListService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionListContract;

/**
 * This week's and past questions.
 */
public class QuestionPresenterImpl extends BasePresenter<QuestionListContract.QuestionListView>
        implements QuestionListContract.QuestionListPresenter {
    private final IQuestionListService service = ApiClient.create(IQuestionListService.class);

    public QuestionPresenterImpl(QuestionListContract.QuestionListView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.showError(code, message);
    }

    @Override
    public void loadQuestions(String userId, String subject) {
        // Both overloads feed showQuestions, so only the view knows which list it asked for.
        call(service.getWeekQuestionList(userId, subject), b -> view.showQuestions(b));
    }

    @Override
    public void loadQuestions(String userId, String subject, int startIndex, int endIndex) {
        // Takes an end index where the other paged calls take a page size; both indices are passed
        // unchanged.
        call(service.getHistoryQuestionList(userId, subject, startIndex, endIndex), b -> view.showQuestions(b));
    }
}
