/*
 * Runs the sign-in and task requests through IUserInfoService: the ranking, a user's tasks,
 * receiving a task's reward, sign-in info and signing in. Each reply with code 1000 goes to its
 * view callback, and errors go to onError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IUserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignTaskContract;

/**
 * Tasks, their rewards and the sign-in ranking.
 */
public class SignTaskPresenter extends BasePresenter<SignTaskContract.ContractView>
        implements SignTaskContract.ContractPresenter {
    private final IUserInfoService service = ApiClient.create(IUserInfoService.class);

    public SignTaskPresenter(SignTaskContract.ContractView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.onError(code, message);
    }

    @Override
    protected void showLoading(boolean loading) {
        // Replaces the LoadingView check of the base class: every request here drives the refresh
        // indicator instead, so even a reward or a sign-in shows it.
        if (loading) view.showRefreshing();
        else view.hideRefreshing();
    }

    @Override
    public void loadTopSign(int startIndex, int pageCount) {
        call(service.getTopSign(startIndex, pageCount), b -> view.onTopSignLoaded(b));
    }

    @Override
    public void loadUserTask(String userId, int taskType, int startIndex, int pageCount) {
        // taskType selects which tasks are paged; it is passed unchanged.
        call(service.getUserTasks(userId, taskType, startIndex, pageCount), b -> view.onUserTaskLoaded(b));
    }

    /** Code 1004 (already received) goes to the view, which reads it. */
    @Override
    public void receiveTask(String userId, String userName, int taskId) {
        // Any code other than 1000 and 1004 reaches onError.
        call(service.receiveTask(userId, userName, taskId), b -> view.onBaseResp(b), 1004);
    }

    @Override
    public void loadSignInfo(String userId) {
        call(service.getSignInfo(userId), b -> view.onSignInfo(b));
    }

    @Override
    public void signToTask(String userId) {
        call(service.signTask(userId), b -> view.onSignToTask(b));
    }
}
