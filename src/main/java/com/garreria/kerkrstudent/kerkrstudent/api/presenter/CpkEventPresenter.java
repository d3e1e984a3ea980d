/*
 * Loads one course and creates its order through IEventListService. The course goes to showCourse,
 * an order accepted with code 1000 goes to launchWxPay, and any failure reaches showError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IEventListService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CpkEventContract;

/**
 * A course and its WeChat order.
 */
public class CpkEventPresenter extends BasePresenter<CpkEventContract.View>
        implements CpkEventContract.Presenter {
    private final IEventListService service = ApiClient.create(IEventListService.class);

    public CpkEventPresenter(CpkEventContract.View view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.showError(code, message);
    }

    @Override
    public void loadCourse(String userId, int courseId) {
        call(service.getCourse(userId, courseId), b -> view.showCourse(b));
    }

    @Override
    public void createOrder(String channel, int courseId, int courseOid, double price, String payType,
                            String phone, String extra, String userId) {
        // Price is sent as given. The view hears of the order only when the server answers with
        // code 1000, so a refused order never reaches launchWxPay.
        call(service.createCourseOrder(channel, courseId, courseOid, price, payType, phone, extra, userId),
                b -> view.launchWxPay(b));
    }
}
