/*
 * Sends a call's status to the server through IDoodleService. On code 1000 it tells the view
 * twice: first the status bean, then that the request is done.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IDoodleService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ApiContract;

/**
 * Records the status of a call to a teacher; the view may be null.
 */
public class CallRecordApi extends BasePresenter<ApiContract.ContractView>
        implements ApiContract.CallRecordPresenter {
    private final IDoodleService service = ApiClient.create(IDoodleService.class);

    public CallRecordApi(ApiContract.ContractView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.onError(code, message);
    }

    @Override
    public void updateCallStatus(String userId, String teacherId, int flag, String recordId) {
        // onRequestDone comes only after a successful status; a failure reaches onError alone, so
        // a view waiting on onRequestDone hears nothing from it then.
        call(service.callStatus(userId, teacherId, flag, recordId), b -> {
            view.onCallStatus(b);
            view.onRequestDone();
        });
    }

    @Override
    public void endCall(String userId, String teacherId, String recordId) {
        // Ending a call is a status update with flag 3, so it reports through the same two
        // callbacks.
        updateCallStatus(userId, teacherId, 3, recordId);
    }
}
